package com.velsavia.baby.utils;

public class ClickUtils {
    private static long lastClickTime;

    /** True when called again within 800 ms of the previous call. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 800;
        lastClickTime = now;
        return fast;
    }
}
