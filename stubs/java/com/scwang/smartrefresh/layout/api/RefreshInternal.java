/*
 * Stand-in for SmartRefreshLayout's RefreshInternal (com.scwang.smartrefresh.layout.api), which
 * Maven Central does not serve: what the layout asks of a header or footer view.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    @NonNull
    View getView();

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /** Returns how many ms the view stays shown after the refresh or load ends. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
