/*
 * Follows a ViewPager's position. setViewPager adds this view as a page listener on the pager,
 * reads the current item and asks for a new measure; onPageSelected then moves the filled dot and
 * redraws. The page count is read from the pager's adapter on every measure and draw, so
 * notifyDataSetChanged only needs to request both again. Scroll events and state changes are
 * passed on unchanged to the optional listener set through setOnPageChangeListener.
 */
package com.velsavia.baby.custom.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dots have a 3dp radius, 6px at density 2.
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(Color.parseColor("#CCCCCC"));
        fillPaint.setColor(Color.parseColor("#FF8A00"));
    }

    /**
     * Zero when there is no pager or adapter; onDraw then draws nothing and onMeasure asks only
     * for padding plus one pixel.
     */
    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count == 0) return;
        // Centres are three radii apart, leaving one radius of space between dots.
        float step = radius * 3;
        // Centres the row across the width: width 67, radius 6 and 4 dots give step 18 and left
        // (67 - 54) / 2 = 6.5.
        float left = (getWidth() - step * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        // Four dots at radius 6 need 4 * 12 + 3 * 6 + 1 = 67px plus padding.
        int w = (int) (getPaddingLeft() + getPaddingRight() + count * radius * 2 + Math.max(0, count - 1) * radius + 1);
        int h = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 1);
        // resolveSize lets an exact or at-most spec from the parent override these sizes.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // The same pager given again is ignored, so the listener is never added twice.
        if (viewPager == view) return;
        // Unhooks from the previous pager so its page changes no longer move these dots.
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) return;
        viewPager.setCurrentItem(item);
        // Moves the filled dot at once instead of waiting for onPageSelected.
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the filled dot on the pager's selected page after swipes as well as after
        // setCurrentItem calls.
        currentPage = position;
        invalidate();
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
