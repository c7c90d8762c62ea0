/*
 * Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout.utils), which Maven Central does not
 * serve: sizes written in design pixels (manifest meta-data design_width / design_height, default
 * 750 x 1334) are scaled to the screen: horizontal ones by screen width / design width, vertical
 * ones by screen height / design height, text by the width ratio.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoUtils {
    private static int designWidth = 750;
    private static int designHeight = 1334;

    /** Reads design_width / design_height from the application's manifest meta-data. */
    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidth = meta.getInt("design_width", designWidth);
                designHeight = meta.getInt("design_height", designHeight);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    private static float percentWidth(Resources res) {
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.widthPixels * 1f / designWidth;
    }

    /** Screen pixels per design pixel, vertically. */
    public static float getPercentHeight1px() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.heightPixels * 1f / designHeight;
    }

    /** Scales the view's own size, margins, padding and (for a TextView) text size. */
    public static void auto(View view) {
        float w = percentWidth(view.getResources()), h = getPercentHeight1px();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = scale(lp.width, w);
            if (lp.height > 0) lp.height = scale(lp.height, h);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                mp.setMargins(scale(mp.leftMargin, w), scale(mp.topMargin, h),
                        scale(mp.rightMargin, w), scale(mp.bottomMargin, h));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(scale(view.getPaddingLeft(), w), scale(view.getPaddingTop(), h),
                scale(view.getPaddingRight(), w), scale(view.getPaddingBottom(), h));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * w);
        }
    }

    private static int scale(int px, float ratio) {
        return px > 0 ? Math.max(1, Math.round(px * ratio)) : Math.round(px * ratio);
    }
}
