/*
 * Plain stand-in for JPush's JPushInterface (cn.jpush.android.api), as push services are not
 * rebuilt here. The calls do nothing; EXTRA_EXTRA names the extra a push intent would carry.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
