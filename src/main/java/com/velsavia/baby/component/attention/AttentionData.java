/*
 * Serializable bean for one author row from the list endpoints. Every field is held as a string
 * and is read or set by the adapter and the fragments.
 */
package com.velsavia.baby.component.attention;

import java.io.Serializable;

public class AttentionData implements Serializable {
    /**
     * The adapter parses this to an int before opening the author page or updating the follow
     * manager. The recommended tab compares it as text when it removes a row by id.
     */
    private String kol_id;
    private String nick;
    private String img;
    private String sign;
    /**
     * Passed unchanged to the avatar view.
     */
    private String is_v;
    /**
     * "1" means followed; the adapter switches it between "1" and "0" after a toggle succeeds.
     */
    private String is_watch;
    private String updated_at;
    private String new_num;

    public String getNew_num() {
        return new_num;
    }

    public void setNew_num(String new_num) {
        this.new_num = new_num;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getKol_id() {
        return kol_id;
    }

    public void setKol_id(String kol_id) {
        this.kol_id = kol_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIs_v() {
        return is_v;
    }

    public void setIs_v(String is_v) {
        this.is_v = is_v;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getIs_watch() {
        return is_watch;
    }

    public void setIs_watch(String is_watch) {
        this.is_watch = is_watch;
    }
}
