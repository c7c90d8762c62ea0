package com.velsavia.baby.component.bean;

/**
 * The newest app version the server offers: is_update "1" means the update is forced.
 */
public class UpDate {
    private int version;
    private String is_update;
    private String url;

    public int getVersion() { return version; }
    public String getIs_update() { return is_update; }
    public String getUrl() { return url; }
}
