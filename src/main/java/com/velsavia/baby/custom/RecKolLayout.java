/*
 * Sizes each instance from the screen width alone, ignoring the parent's measure specs, so three
 * cells fit across the screen with a 2:3 width-to-height shape.
 */
package com.velsavia.baby.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velsavia.baby.utils.NumUtils;

// 推荐部分的2:3布局
public class RecKolLayout extends LinearLayout {

    public RecKolLayout(Context context) {
        super(context);
    }

    public RecKolLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecKolLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenW = getContext().getResources().getDisplayMetrics().widthPixels;
        // Six 10dp gaps are taken off before dividing by three; on a 1080px-wide screen at density
        // 3 this gives (1080 - 30 * 6) / 3 = 300px.
        int parentW = (screenW - NumUtils.dip2px(getContext(), 10f) * 6) / 3;
        // Height is width times 1.5, so 300px wide gives 450px tall.
        int h = (int) (parentW * 3f / 2);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(parentW, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
