/*
 * Holds one user's profile as plain strings that start empty, plus a daySign flag that starts
 * false, so fields not set read as "" rather than null. UserManager stores it as JSON through
 * GsonUtils and reads it back the same way. Several accessors expose fields under other names:
 * getDiamond and setDiamond use coinSum, and getScore and setScore use candySum.
 */
package com.velsavia.baby.manager;

public class User {
    private String id = "";
    private String qq_id = "";
    private String sina_id = "";
    private String wechat_uid = "";
    private String qq_nick = "";
    private String sina_nick = "";
    private String wechat_nick = "";
    private String phone = "";
    private String nick = "";
    private String img = "";
    private String sex = "";
    private String system_type = "";
    private String device_token = "";
    /**
     * Read and written only through getScore and setScore, not through a candySum accessor.
     */
    private String candySum = "";
    /**
     * UserManager.isKol treats only the exact string "1" as the kol case.
     */
    private String is_kol = "";
    /**
     * Read and written through getDiamond and setDiamond; UserManager.addCPT adds to it as a float
     * and stores the sum back as text.
     */
    private String coinSum = "";
    private String sign ="";
    /**
     * A plain boolean, so it starts false rather than as an empty string like the other fields.
     */
    private boolean daySign = false;


    public String getSign() {
        return sign;
    }

    public boolean isDaySign() {
        return daySign;
    }

    public void setDaySign(boolean daySign) {
        this.daySign = daySign;
    }


    public void setSign(String sign) {
        this.sign = sign;
    }


    private String email = "";
    /**
     * UserManager.getRefuse returns "0" only when no user is loaded, not when this field is empty.
     */
    private String refuse = "";//0未被拒绝 1拒绝商务合作

    public String getRefuse() {
        return refuse;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    private String introduction = "";


    public String getQq_nick() {
        return qq_nick;
    }

    public void setQq_nick(String qq_nick) {
        this.qq_nick = qq_nick;
    }

    public String getSina_nick() {
        return sina_nick;
    }

    public void setSina_nick(String sina_nick) {
        this.sina_nick = sina_nick;
    }

    public String getWechat_nick() {
        return wechat_nick;
    }

    public void setWechat_nick(String wechat_nick) {
        this.wechat_nick = wechat_nick;
    }

    /**
     * Exposes coinSum under another name; when it is empty or null, UserManager.getDiamond returns
     * "0" instead.
     */
    public String getDiamond() {
        return coinSum;
    }

    public void setDiamond(String diamond) {
        this.coinSum = diamond;
    }

    public String getIs_kol() {
        return is_kol;
    }

    public void setIs_kol(String is_kol) {
        this.is_kol = is_kol;
    }

    /**
     * UserManager.saveUser passes this id to JPush as the alias.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQq_id() {
        return qq_id;
    }

    public String getSina_id() {
        return sina_id;
    }

    public String getWechat_uid() {
        return wechat_uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getNick() {
        return nick;
    }

    public String getImg() {
        return img;
    }

    /**
     * UserManager.getSex maps "1" and "2" to labels and any other value to the undisclosed label.
     */
    public String getSex() {
        return sex;
    }

    public String getSystem_type() {
        return system_type;
    }

    public String getDevice_token() {
        return device_token;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns candySum; UserManager.getScore passes it on unchanged, so an empty value stays
     * empty.
     */
    public String getScore() {
        return candySum;
    }

    public void setQq_id(String qq_id) {
        this.qq_id = qq_id;
    }

    public void setSina_id(String sina_id) {
        this.sina_id = sina_id;
    }

    public void setWechat_uid(String wechat_uid) {
        this.wechat_uid = wechat_uid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSystem_type(String system_type) {
        this.system_type = system_type;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setScore(String score) {
        this.candySum = score;
    }

}
