/*
 * Static wrappers that pass an event id, optional string parameters and optionally a numeric value
 * straight to the MobclickAgent counters, with no checks or changes of their own.
 */
package com.velsavia.baby.manager;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Counts user actions (searches, clicks, reading time) through the analytics service.
 */
public class EventCountManager {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(context, eventId, params);
    }

    /**
     * The int is sent alongside the params as the event's measured value.
     */
    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        MobclickAgent.onEventValue(context, eventId, params, value);
    }
}
