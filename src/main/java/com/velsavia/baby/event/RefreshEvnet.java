/*
 * Tags a refresh with a type string, normally one of the three constants, though the constructor
 * accepts any string.
 */
package com.velsavia.baby.event;

public class RefreshEvnet {
    public static final String TYPE_KL = "kl";
    public static final String TYPE_CR = "cr";
    public static final String TYPE_NEWS = "news";
    public String type = "";

    public RefreshEvnet(String type) {
        this.type = type;
    }
}
