package com.velsavia.baby.component.search.bean;

/**
 * One hot search word from the server's hot list, shown as a tag.
 */
public class HotSearchBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
