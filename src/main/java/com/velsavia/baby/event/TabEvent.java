/*
 * Carries a tab type and coin string; only the four-argument constructor also sets id and name,
 * which otherwise stay null.
 */
package com.velsavia.baby.event;

public class TabEvent {
    public int type;
    public String coin;
    public String id;
    public String name;

    public TabEvent(int type, String coin) {
        this.type = type;
        this.coin = coin;
    }

    public TabEvent(int type, String id, String coin, String name) {
        this.type = type;
        this.id = id;
        this.coin = coin;
        this.name = name;
    }
}
