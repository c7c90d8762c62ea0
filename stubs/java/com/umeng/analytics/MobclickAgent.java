/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics), which Maven Central does not
 * serve. Analytics is not rebuilt here: every call does nothing and nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
    }
}
