package com.velsavia.baby.custom.pageindicator;

import android.support.v4.view.ViewPager;

/**
 * An indicator that follows a ViewPager by also being its page change listener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Binds the indicator to a ViewPager.
     */
    public void setViewPager(ViewPager view);

    /*
     * Bind the indicator to a ViewPager and set its initial position.
     */
    public void setViewPager(ViewPager view, int initialPosition);

    /**
     * Set the current page of both the ViewPager and indicator.
     */
    public void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    public void notifyDataSetChanged();
}
