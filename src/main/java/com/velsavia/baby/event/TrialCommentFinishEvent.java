/*
 * Carries one int id, left at 0 until a caller assigns it.
 */
package com.velsavia.baby.event;

public class TrialCommentFinishEvent {
    /**
     * 试用评论成功
     * 刷新对应id的评论
     */
    public int id;
}
