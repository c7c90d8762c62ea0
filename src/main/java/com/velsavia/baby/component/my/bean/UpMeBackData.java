/*
 * Carries is_ok and is_perfect like KolResultData, but neither field has an initial value. Both
 * getters return null until a setter runs.
 */
package com.velsavia.baby.component.my.bean;

public class UpMeBackData {

    private String is_ok;
    private String is_perfect;

    public String getIs_perfect() {
        return is_perfect;
    }

    public void setIs_perfect(String is_perfect) {
        this.is_perfect = is_perfect;
    }

    public String getIs_ok() {
        return is_ok;
    }

    public void setIs_ok(String is_ok) {
        this.is_ok = is_ok;
    }
}
