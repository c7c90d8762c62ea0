/*
 * Carries the id of one attention list entry whose position should refresh.
 */
package com.velsavia.baby.event;

public class AttentionListRefreshEvent {
    /**
     * 刷新对应位置
     */
    public String id;
    public AttentionListRefreshEvent(String id) {
        this.id = id;
    }
}
