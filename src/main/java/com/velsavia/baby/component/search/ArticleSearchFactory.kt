/*
 * Supplies the article search parts: a hint string, a history presenter over a new
 * SearchHistoryMoudle, and a result fragment paired with a SearchPresenter. resultFragment must be
 * called before searchHandler, since only resultFragment sets the lateinit field.
 */
package com.velsavia.baby.component.search

import android.support.v4.app.Fragment

import com.velsavia.baby.R
import com.velsavia.baby.component.search.SearchContract.SearchHandler
import com.velsavia.baby.component.search.SearchContract.SearchHistoryPresenter
import com.velsavia.baby.component.search.SearchContract.SearchHistoryView
import com.velsavia.baby.component.search.moudle.SearchHistoryMoudle
import com.velsavia.baby.component.search.presenter.SearchHistoryPresenterImpl
import com.velsavia.baby.component.search.presenter.SearchPresenter
import com.velsavia.baby.component.search.view.SearchResultFragment

/**
 * 文章搜索
 */
class ArticleSearchFactory : AbsSearchFactory() {
    /**
     * 搜索结果条目数据请求接口
     */

    lateinit var searchHandler: SearchHandler

    /**
     * Throws UninitializedPropertyAccessException if resultFragment has not run yet.
     */
    override fun searchHandler(): SearchHandler {
        return searchHandler
    }

    /**
     * 搜索关键字提示内容
     */
    override fun searchHint(): Int {
        return R.string.hintSearch
    }

    override fun historyPresenter(mView: SearchHistoryView): SearchHistoryPresenter {
        return SearchHistoryPresenterImpl(mView,SearchHistoryMoudle())
    }

    override fun resultFragment(): Fragment {
        val resutl = SearchResultFragment()
        // Each call replaces the handler, so searches go to the newest fragment.
        searchHandler = SearchPresenter(resutl)
        return resutl
    }
}
