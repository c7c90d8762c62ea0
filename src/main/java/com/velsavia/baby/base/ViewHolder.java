package com.velsavia.baby.base;

import android.view.View;

import com.velsavia.baby.utils.ExtendFunKt;

/**
 * Finds a row's child views once and keeps them in the row's tag (see ExtendFun.findViewOften).
 */
public class ViewHolder {
    public static <T extends View> T get(View view, int id) {
        return ExtendFunKt.findViewOften(view, id);
    }
}
