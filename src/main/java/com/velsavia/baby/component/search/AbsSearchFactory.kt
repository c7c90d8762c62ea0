package com.velsavia.baby.component.search

import android.support.v4.app.Fragment

import com.velsavia.baby.component.search.SearchContract.SearchHandler
import com.velsavia.baby.component.search.SearchContract.SearchHistoryPresenter
import com.velsavia.baby.component.search.SearchContract.SearchHistoryView

/**
 * 搜索条目工厂
 * 1. 搜索关键字提示内容
 * 2. 搜索结果条目数据请求接口
 * 3. 搜索结果条目ui
 */
abstract class AbsSearchFactory {
    /**
     * 搜索关键字提示内容
     */
    abstract fun searchHint(): Int

    /**
     * 搜索结果条目数据请求接口
     */
    abstract fun searchHandler(): SearchHandler

    /**
     * 搜索历史界面P
     */
    abstract fun historyPresenter(mView: SearchHistoryView): SearchHistoryPresenter

    /**
     * 搜索结果条目ui
     */
    abstract fun resultFragment(): Fragment
}
