/*
 * Carries the user's invitation code as a single string.
 */
package com.velsavia.baby.component.my.bean;

/**
 * 我的邀请码
 */
public class InvitationData {

    /**
     * Starts as an empty string rather than null, so a new instance's getCode never returns null
     * unless setCode is given null.
     */
    private String code = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
