/*
 * Stand-in for SmartRefreshLayout's RefreshState (com.scwang.smartrefresh.layout.constant), which
 * Maven Central does not serve: the states the stand-in layout passes through.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
