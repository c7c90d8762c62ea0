/*
 * Lists search results on top of ArticleListFragment, using a NewAdapter. It adds a
 * search-specific empty view into the list's wrapper and turns pull-to-refresh off. setEmpty shows
 * that empty view after a delay, and hideEmpty cancels the pending show or hides it. The empty
 * text names the searched term, read from the SearchPresenter.
 */
package com.velsavia.baby.component.search.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.velsavia.baby.R
import com.velsavia.baby.common.ArticleListFragment
import com.velsavia.baby.component.information.view.NewAdapter
import com.velsavia.baby.component.search.presenter.SearchPresenter

class SearchResultFragment : ArticleListFragment() {
    override fun getAdapter(): NewAdapter {
        return NewAdapter(activity)
    }

    var emptyView: View? = null
    /**
     * Kept as a single instance so hideEmpty can remove exactly this posted callback.
     */
    val showEmptyTask = Runnable { emptyView?.visibility = View.VISIBLE }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before the superclass builds the view.
        showEmtpy = true
        val root = super.onCreateView(inflater, container, savedInstanceState)
        emptyView = inflater?.inflate(R.layout.layout_search_empty, null)
        root?.findViewById<FrameLayout>(R.id.fl_list_wraper)?.addView(emptyView)
        return root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        // Refresh is disabled before super.onViewCreated runs.
        refreshLayout?.setEnableRefresh(false)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setEmpty(msg: String) {
        // The empty view appears after a 500 ms delay unless hideEmpty comes first, while the text
        // below is set at once.
        emptyView?.postDelayed(showEmptyTask, 500)
        val tv_empty = emptyView?.findViewById<TextView>(R.id.tv_empty)
        // Casts the presenter to SearchPresenter; a null or empty name falls back to msg.
        if (!TextUtils.isEmpty((mPresenter as SearchPresenter).name)) {
            tv_empty?.text = "抱歉，未找到\'${(mPresenter as SearchPresenter).name}\'相关内容"
        } else {
            tv_empty?.text = msg
        }
    }

    override fun connectFail(): View? {
        // The broken-network view is returned only when the adapter holds no rows; otherwise the
        // result is null.
        return if (mAdapter.count == 0) {
            netBorkenView
        } else {
            null
        }
    }

    override fun hideEmpty() {
        emptyView?.removeCallbacks(showEmptyTask)
        emptyView?.visibility = View.GONE
    }

}
