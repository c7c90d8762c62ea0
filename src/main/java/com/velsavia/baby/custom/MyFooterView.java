package com.velsavia.baby.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Load-more footer: the same pulsing icon as MyHeaderView, which already serves as a footer.
 */
public class MyFooterView extends MyHeaderView {

    public MyFooterView(Context context) {
        super(context);
    }

    public MyFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
