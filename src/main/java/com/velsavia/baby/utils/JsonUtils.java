/*
 * Each helper checks its container for null first and then uses the opt getters or a caught parse.
 * Callers therefore only need a null check on the parse and array results.
 */
package com.velsavia.baby.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * org.json look-ups that give "", 0 or null instead of throwing.
 */
public class JsonUtils {

    public static String getString(JSONObject jo, String key) {
        return jo == null ? "" : jo.optString(key, "");
    }

    public static int getInt(JSONObject jo, String key) {
        return jo == null ? 0 : jo.optInt(key, 0);
    }

    public static JSONObject getJsonObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray getJsonArrayFromStr(String json) {
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getObjFromArray(JSONArray array, int index) {
        // An index out of range or an element that is not an object gives null.
        return array == null ? null : array.optJSONObject(index);
    }
}
