/*
 * Stand-in for SmartRefreshLayout's DensityUtil (com.scwang.smartrefresh.layout.util), which Maven
 * Central does not serve: the app only creates one and calls nothing on it.
 */
package com.scwang.smartrefresh.layout.util;

public class DensityUtil {
}
