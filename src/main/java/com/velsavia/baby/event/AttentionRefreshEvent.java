/*
 * Pairs an AttentionData item with a boolean flag; the false default is always replaced by the
 * constructor.
 */
package com.velsavia.baby.event;

import com.velsavia.baby.component.attention.AttentionData;

public class AttentionRefreshEvent {
    public AttentionData data;
    public boolean attention = false;
    public AttentionRefreshEvent(AttentionData data, boolean attention) {
        this.data = data;
        this.attention = attention;
    }
}
