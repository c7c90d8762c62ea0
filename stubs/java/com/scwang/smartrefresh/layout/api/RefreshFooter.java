/*
 * Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh.layout.api), which Maven
 * Central does not serve: a view shown at the bottom while loading more.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Returns whether the footer handles the no-more-data state. */
    boolean setNoMoreData(boolean noMoreData);
}
