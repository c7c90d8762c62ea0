/*
 * Carries the integer id of one collection list position to refresh.
 */
package com.velsavia.baby.event;

public class CollectionListRefreshEvent {
    /**
     * 刷新对应位置
     */
    public int id;
    public CollectionListRefreshEvent(int id) {
        this.id = id;
    }
}
