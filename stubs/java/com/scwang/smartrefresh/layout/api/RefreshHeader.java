/*
 * Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh.layout.api), which Maven
 * Central does not serve: a view shown at the top while refreshing.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
