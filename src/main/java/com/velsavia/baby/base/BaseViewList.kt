/*
 * Adds the list callbacks a presenter drives after refresh or load-more requests to BaseView and
 * FragmentController. Items arrive as List<*>, so their element type is not checked here.
 */
package com.velsavia.baby.base

import com.velsavia.baby.custom.FragmentController
import com.scwang.smartrefresh.layout.SmartRefreshLayout

interface BaseViewList : BaseView, FragmentController {
    /**
     * 刷新完成
     */
    fun refreshFinish(isRefresh: Boolean)

    /**
     * 告诉列表还有没有更多数据，没了就禁止上拉
     */
    fun loadMore(moreData: Boolean)

    /**
     * 更新全部的item，用于刷新
     */
    fun reset(data: List<*>)

    /**
     * 添加item，用于加载更多
     */
    fun add(data: List<*>)

    /**
     * 显示空数据提示
     */
    fun setEmpty(hint: String)

    /**
     * 如果fragment有主动刷新功能的话，这里用于提供给presenter那个刷新控件
     */
    fun customRefresh(): SmartRefreshLayout?
}
