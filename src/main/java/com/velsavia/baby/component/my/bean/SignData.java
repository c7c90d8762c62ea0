/*
 * Holds one sign_score string, which is empty by default and has a plain getter and setter.
 */
package com.velsavia.baby.component.my.bean;

public class SignData {
    private String sign_score = "";

    public String getSign_score() {
        return sign_score;
    }

    public void setSign_score(String sign_score) {
        this.sign_score = sign_score;
    }
}
