/*
 * Describes one author parsed with Gson, holding counts, profile text and follow state.
 * pushManager merges a parsed object into KolFollowManager so that one shared instance exists per
 * kol_id. parse applies that merge to every entry of the list array in a JSON object and returns
 * the shared instances instead of the parsed copies.
 */
package com.velsavia.baby.component.information.bean;

import com.google.gson.annotations.SerializedName;
import com.velsavia.baby.base.BaseView;
import com.velsavia.baby.component.kol.KolFollowManager;
import com.velsavia.baby.utils.GsonUtils;
import com.velsavia.baby.utils.NumUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KolBean implements Serializable {
    @SerializedName("id")
    private int kol_id;
    /**
     * nick starts as an empty string, so it is non-null until something assigns null.
     */
    private String nick="";
    private String img;
    @SerializedName("isV")
    private boolean is_v;
    private String introduction;
    private String sign;
    @SerializedName("followedNum")
    private int fans_num;
    private int new_num; //今日发布文章数
    private int collectedNum;   //被收藏量
    private int likedNum; //被点赞量
    @SerializedName("follow")
    private boolean is_watch;

    public int getKol_id() {
        return kol_id;
    }

    public void setKol_id(int kol_id) {
        this.kol_id = kol_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean getIs_v() {
        return is_v;
    }

    public void setIs_v(boolean is_v) {
        this.is_v = is_v;
    }

    public boolean isFollowed(){
        return is_watch;
    }

    public boolean isV(){
        return is_v;
    }

    public boolean getIs_watch() {
        return is_watch;
    }

    public void setIs_watch(boolean is_watch) {
        this.is_watch = is_watch;
    }


    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getLikedNum() {
        return likedNum;
    }

    public void setLikedNum(int likedNum) {
        this.likedNum = likedNum;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getNew_num() {
        return new_num;
    }

    public void setCollectedNum(int collectedNum) {
        this.collectedNum = collectedNum;
    }

    public int getCollectedNum() {
        return collectedNum;
    }

    public void setNew_num(int new_num) {
        this.new_num = new_num;
    }

    /**
     * newNumFmt formats collectedNum, not new_num, and watchNumFmt formats likedNum; both go
     * through NumUtils.formatSuperNumEng.
     */
    public String newNumFmt() {
        return NumUtils.formatSuperNumEng(collectedNum);
    }

    public String fansNumFmt() {
        return NumUtils.formatSuperNumEng(fans_num);
    }

    public String watchNumFmt() {
        return NumUtils.formatSuperNumEng(likedNum);
    }

    public void follow(BaseView baseView){
        KolFollowManager.Companion.get().followKol(this, baseView);
    }

    private static final int FOLLOWED = 1;
    private static final int IS_V = 1;

    /**
     * If an object for kol_id is registered, copies this object's follow state, nick, image, v
     * flag and the three counts onto it and returns it; introduction, sign and new_num are not
     * copied. Otherwise registers this object and returns it. Callers must keep the returned
     * value, since it may be a different object from the receiver.
     */
    public KolBean pushManager() {
        KolBean kol = KolFollowManager.Companion.get().getKol(kol_id);
        if (kol==null){
            KolFollowManager.Companion.get().push(this);
        }else{
            kol.setIs_watch(is_watch);
            kol.setNick(nick);
            kol.setImg(img);
            kol.setIs_v(is_v);
            kol.setCollectedNum(collectedNum);
            kol.setLikedNum(likedNum);
            kol.setFans_num(fans_num);
        }
        return kol == null ? this : kol;
    }

    /**
     * Reads the list value from the JSON object; org.json throws JSONException when the text is
     * not an object or the key is missing. The value is parsed as a KolBean array, and each entry
     * is replaced in place by the result of its pushManager call.
     */
    public static List<KolBean> parse(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        String list = jsonObject.getString("list");
        List<KolBean> kolBeans = GsonUtils.parseJsonArrayWithGson(list, KolBean[].class);
        for (int i = 0; i < kolBeans.size(); i++) {
            KolBean kol = kolBeans.get(i);
            KolBean kolBean = kol.pushManager();
            kolBeans.set(i,kolBean);
        }
        return kolBeans;
    }

}
