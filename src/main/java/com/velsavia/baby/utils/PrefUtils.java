/*
 * Reads and writes string and boolean values in the private baby_prefs preferences file. Writes
 * use apply, so they return at once and are saved in the background.
 */
package com.velsavia.baby.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's default SharedPreferences file.
 */
public class PrefUtils {
    private static final String NAME = "baby_prefs";

    private static SharedPreferences sp(Context context) {
        // Looked up on each call; the framework caches the instance for each file name.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
