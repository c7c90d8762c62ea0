/*
 * Supplies the tab pager with a TabLayouStateViewPagerAdapter built from childFragmentManager,
 * fragmentList and navigationArr.
 */
package com.velsavia.baby.base

import android.support.v4.view.PagerAdapter

import com.velsavia.baby.common.TabLayouStateViewPagerAdapter

/**
 * 带页面状态处理的TabLayoutFragment基类
 */

abstract class BaseStateTabLayoutFragment : BaseTabLayoutFragment() {

    override fun getViewPagerAdapter(): PagerAdapter = TabLayouStateViewPagerAdapter(
            childFragmentManager, fragmentList, navigationArr)

}
