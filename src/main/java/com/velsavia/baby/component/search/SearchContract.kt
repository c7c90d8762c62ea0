/*
 * Groups the search feature's contracts: a history view that receives stored history and
 * hot-search lists, a handler that runs a keyword search, and a history presenter that loads,
 * clears, deletes and saves entries.
 */
package com.velsavia.baby.component.search

import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.search.bean.DBSearchHistoryBean
import com.velsavia.baby.component.search.bean.HotSearchBean

interface SearchContract{
    /**
     * Implemented by the history screen, and the presenter from AbsSearchFactory.historyPresenter
     * feeds both lists into it.
     */
    interface SearchHistoryView : BaseView{
        fun setHistorySearchData(list : List<DBSearchHistoryBean>)
        fun setHotSearchData(list : List<HotSearchBean>)
    }

    /**
     * 搜索结果条目数据请求接口
     */
    interface SearchHandler{
        /**
         * @param mKey 搜索关键字
         */
        fun search(mKey : String)
    }

    /**
     *  搜索历史
     */
    interface SearchHistoryPresenter : BasePresenter{
        /**
         * 获取搜索历史
         */
        fun obtainHistorySearch()

        /**
         * 获取热搜
         */
        fun obtainHotSearch()

        /**
         * 清空历史
         */
        fun clearHistory()

        /**
         * 删除一条历史搜索
         */
        fun deleteHistory(bean : DBSearchHistoryBean)

        /**
         * 存储搜索记录
         */
        fun putHitory(keyword : String?)
    }

}
