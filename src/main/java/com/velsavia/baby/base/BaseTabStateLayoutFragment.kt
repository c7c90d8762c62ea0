/*
 * A tab layout fragment whose pager adapter is a TabLayouStateViewPagerAdapter built from the
 * child fragment manager, fragmentList and navigationArr.
 */
package com.velsavia.baby.base

import android.support.v4.view.PagerAdapter

import com.velsavia.baby.common.TabLayouStateViewPagerAdapter

/**
 *  Tablayout + 状态的 父类
 */
abstract class BaseTabStateLayoutFragment :BaseTabLayoutFragment() {





    override fun getViewPagerAdapter(): PagerAdapter = TabLayouStateViewPagerAdapter(childFragmentManager,fragmentList,navigationArr)











}
