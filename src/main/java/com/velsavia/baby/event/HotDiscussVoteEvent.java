package com.velsavia.baby.event;

/**
 * 热评投票,更新数据
 */
public class HotDiscussVoteEvent {
    /**
     * true,positive++
     */
    public boolean addPositive = false;
    /**
     * 对应评论id
     */
    public int id;
}
