/*
 * Shows short toasts. The overloads without a Context use the MyApplicationLike instance, and
 * every overload ends in the Context-and-String form, which skips a null context or an empty
 * message.
 */
package com.velsavia.baby.utils;

import android.content.Context;
import android.widget.Toast;

import com.velsavia.baby.MyApplicationLike;

/**
 * Short toasts; the forms without a Context use the application context.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        showToast(MyApplicationLike.getInstance(), msg);
    }

    public static void showToast(int resId) {
        showToast(MyApplicationLike.getInstance(), resId);
    }

    public static void showToast(Context context, String msg) {
        if (context == null || msg == null || msg.length() == 0) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null context returns here, before getString could be called on it.
     */
    public static void showToast(Context context, int resId) {
        if (context == null) return;
        showToast(context, context.getString(resId));
    }
}
