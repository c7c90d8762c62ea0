/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which Maven Central does not
 * serve: a FrameLayout around one content view. A downward drag while the content is at its top
 * fires the refresh listener, an upward drag while it is at its bottom fires the load-more listener
 * (when load-more is enabled); the header/footer view is shown over the content's top/bottom edge
 * until finishRefresh/finishLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private RefreshState state = RefreshState.None;
    private final int dragSlop;
    private float downX, downY;
    private boolean atTopOnDown, atBottomOnDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library starts a refresh only once the pull passes the header's trigger height; here
        // any release after a mainly vertical drag longer than twice the touch slop does.
        dragSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        this.header = replace(this.header, header, Gravity.TOP);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
        return this;
    }

    private <V extends RefreshInternal> V replace(V old, V view, int gravity) {
        if (old != null) removeView(old.getView());
        if (view != null) {
            view.getView().setVisibility(GONE);
            addView(view.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        }
        return view;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    @Override
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    /** Posts a refresh (whether or not the pull gesture is enabled), unless one is running. */
    @Override
    public boolean autoRefresh() {
        post(new Runnable() {
            public void run() {
                startRefresh();
            }
        });
        // Always true here, even when a refresh is running and none starts; the library's
        // autoRefresh returns false when it cannot start one.
        return true;
    }

    /** Posts a load-more when load-more is enabled and nothing is running. */
    @Override
    public boolean autoLoadMore() {
        post(new Runnable() {
            public void run() {
                if (enableLoadMore) startLoadMore();
            }
        });
        // Always true here as well, even when load-more is disabled or busy; the library returns
        // false in those cases.
        return true;
    }

    private void startRefresh() {
        if (state != RefreshState.None) return;
        moveTo(header, RefreshState.PullDownToRefresh);
        moveTo(header, RefreshState.Refreshing);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (state != RefreshState.None) return;
        moveTo(footer, RefreshState.PullUpToLoad);
        moveTo(footer, RefreshState.Loading);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    private void moveTo(RefreshInternal view, RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (view != null) {
            view.getView().setVisibility(VISIBLE);
            view.getView().bringToFront();
            view.onStateChanged(this, old, newState);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        finish(header, RefreshState.Refreshing, RefreshState.RefreshFinish, success);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        finish(footer, RefreshState.Loading, RefreshState.LoadFinish, success);
        return this;
    }

    private void finish(final RefreshInternal view, RefreshState running, RefreshState finished, boolean success) {
        if (state != running) return;
        int delay = 0;
        if (view != null) {
            view.onStateChanged(this, state, finished);
            delay = view.onFinish(this, success);
        }
        state = finished;
        postDelayed(new Runnable() {
            public void run() {
                if (view != null) view.getView().setVisibility(GONE);
                state = RefreshState.None;
            }
        }, delay);
    }

    /** The wrapped content: the first child that is not the header or footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    /** Watches every gesture without taking it from the content, and acts on release. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                atTopOnDown = content == null || !content.canScrollVertically(-1);
                atBottomOnDown = content == null || !content.canScrollVertically(1);
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > dragSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    if (dy > 0 && enableRefresh && atTopOnDown && (content == null || !content.canScrollVertically(-1))) {
                        startRefresh();
                    } else if (dy < 0 && enableLoadMore && atBottomOnDown && (content == null || !content.canScrollVertically(1))) {
                        startLoadMore();
                    }
                }
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // Keep receiving the gesture even where no child takes the down event.
        return handled || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
