/*
 * Carries the login token as a single string, read and written through its accessors.
 */
package com.velsavia.baby.component.login;

/**
 * 登录接口返回的token
 */
public class TokenData {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
