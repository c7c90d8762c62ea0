package com.velsavia.baby.event;

/**
 * 刷新个人信息事件
 */
public class RefreshUserInfoEvent {
}
