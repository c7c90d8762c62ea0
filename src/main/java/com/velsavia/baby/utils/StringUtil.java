package com.velsavia.baby.utils;

import android.text.Html;
import android.text.TextUtils;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Plain text of an HTML fragment, whitespace runs folded to one space. */
    public static String html2Text(String html) {
        if (TextUtils.isEmpty(html)) return "";
        return Html.fromHtml(html).toString().replace('\uFFFC', ' ').replaceAll("\\s+", " ").trim();
    }
}
