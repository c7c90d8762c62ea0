package com.velsavia.baby.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times are either epoch text (milliseconds or seconds) or "yyyy-MM-dd HH:mm:ss" strings.
 */
public class TimeUtil {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /** Now as "yyyy-MM-dd HH:mm:ss", which sorts as text in time order. */
    public static String getCurrentTime() {
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date());
    }

    /** The day of a time, as "yyyy-MM-dd" ("今天" for today). */
    public static String formatTime(String time) {
        long ms = toMillis(time);
        if (ms < 0) return time == null ? "" : time;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String d = day.format(new Date(ms));
        return d.equals(day.format(new Date())) ? "今天" : d;
    }

    /** How long ago a time was: "刚刚", "N分钟前", "N小时前", "N天前", else the date. */
    public static String getTimeDifference(String time) {
        long ms = toMillis(time);
        if (ms < 0) return time == null ? "" : time;
        long diff = System.currentTimeMillis() - ms;
        if (diff < 60 * 1000L) return "刚刚";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + "分钟前";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + "小时前";
        if (diff < 7 * 24 * 60 * 60 * 1000L) return diff / (24 * 60 * 60 * 1000L) + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    private static long toMillis(String time) {
        if (time == null || time.trim().length() == 0) return -1;
        time = time.trim();
        if (time.matches("\\d+")) {
            long v = Long.parseLong(time);
            return time.length() <= 10 ? v * 1000L : v;
        }
        String[] formats = {FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String f : formats) {
            try {
                return new SimpleDateFormat(f, Locale.CHINA).parse(time).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }
}
