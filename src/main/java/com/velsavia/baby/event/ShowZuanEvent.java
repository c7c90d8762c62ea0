/*
 * Carries one int type; the -1 default is always replaced by the constructor.
 */
package com.velsavia.baby.event;

public class ShowZuanEvent {
    public int type = -1;

    public ShowZuanEvent(int type) {
        this.type = type;
    }
}
