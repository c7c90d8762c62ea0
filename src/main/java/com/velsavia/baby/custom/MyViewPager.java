/*
 * Puts ViewPager's touch handling behind a flag. While pagingEnabled is false, both touch methods
 * return false without calling ViewPager, so a swipe never starts a page drag and is not consumed
 * here.
 */
package com.velsavia.baby.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; pages still change through setCurrentItem.
 */
public class MyViewPager extends ViewPager {
    /**
     * Starts true, so the pager acts like a plain ViewPager until paging is turned off.
     */
    private boolean pagingEnabled = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off, ViewPager's own interception is skipped, so touches go on to the pages.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
