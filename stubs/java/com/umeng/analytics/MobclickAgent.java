/*
 * Plain stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics), as sign-in, share and
 * analytics services are not rebuilt here. Every call does nothing and nothing is sent anywhere.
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
