/*
 * Tracks touches on its first child. ACTION_DOWN records the start point. A mostly horizontal
 * leftward move that the child can no longer follow makes onInterceptTouchEvent take over, and
 * onTouchEvent then drags the child by half the finger's travel. On release the child springs back
 * over 200ms, and onLoadMore fires if the pull went far enough. setParent and setListView name the
 * views that are told not to intercept while a drag runs.
 */
package com.velsavia.baby.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Wraps a horizontal list: pulling it further left once it is scrolled to its end drags the
 * content, and letting go past a threshold asks the listener to load more. While dragging, the
 * outer parent and ListView are kept from taking the touch.
 */
public class RefreshableView extends FrameLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private ViewGroup parent;
    private ListView listView;
    private OnLoadMoreListener listener;
    private float downX, downY;
    private boolean dragging;
    /**
     * 60dp in pixels, 120 at density 2; the release check compares the drag with half of it.
     */
    private final float threshold;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * The dragged content is the first child; with no child, no drag ever starts.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void disallowParents(boolean disallow) {
        if (parent != null) parent.requestDisallowInterceptTouchEvent(disallow);
        if (listView != null) listView.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                View content = content();
                // Starts a drag only for leftward moves longer than the vertical movement, and
                // only when the content can scroll no further toward its end.
                if (content != null && dx < 0 && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && !content.canScrollHorizontally(1)) {
                    dragging = true;
                    // Resets the origin so the content moves from where the drag was recognised,
                    // with no jump for the distance already travelled.
                    downX = ev.getX();
                    disallowParents(true);
                    // Returning true sends the rest of the gesture to onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        // Outside a drag this view handles touches like a plain FrameLayout.
        if (!dragging || content == null) return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moves by half the finger's travel, capped at 0, so moving back right past the
                // origin cannot shift the content to the right.
                content.setTranslationX(Math.min(0, (ev.getX() - downX) / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Translation is half the travel, so at density 2 the finger must move 120px left
                // to reach -60 and meet the 60px half-threshold.
                boolean load = -content.getTranslationX() >= threshold / 2;
                content.animate().translationX(0).setDuration(200).start();
                dragging = false;
                // Lets the outer views intercept touches again once the drag ends.
                disallowParents(false);
                // Only a real release loads more; a cancelled gesture springs back without calling
                // the listener.
                if (load && listener != null && ev.getAction() == MotionEvent.ACTION_UP) listener.onLoadMore();
                break;
        }
        return true;
    }
}
