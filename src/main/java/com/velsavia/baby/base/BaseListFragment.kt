/*
 * Base for fragments that show a pull-to-refresh, load-more ListView driven by a
 * BaseListPresenter. onCreateView inflates the list layout, wires the refresh and load-more
 * gestures to the presenter and installs the subclass's adapter. setPresenter must run before any
 * gesture fires, because mPresenter is lateinit. The presenter pushes results back through add,
 * reset, refreshFinish and loadMore, and an empty adapter after add or reset brings up the empty
 * layout. Both the empty layout and the failure overlay disable refresh and load-more while they
 * are up; their button restores the earlier flags and starts an auto-refresh.
 */
package com.velsavia.baby.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.velsavia.baby.R
import com.velsavia.baby.custom.FixImageView
import com.velsavia.baby.custom.MyFooterView
import com.velsavia.baby.custom.MyHeaderView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

abstract class BaseListFragment : BaseFragment(),BaseViewList {

    /**
     * Reassigned from getAdapter on every onCreateView. connectFail, add and reset read it, so
     * calling them before the first view is created throws.
     */
    lateinit var mAdapter: BaseListAdapter
    var refreshLayout: SmartRefreshLayout? = null
    lateinit var mPresenter: BaseListPresenter
    /**
     * Cleared on each onCreateView so that firstVisible auto-refreshes once for every newly
     * created view.
     */
    var hasStart = false

    var layout_empty: View? = null
    var tv_empty: TextView? = null
    var iv_emtpy: ImageView? = null
    var listView: ListView? = null
    var tv_result: TextView? = null

    /**
     * Must stay non-null, because setEmpty unwraps it with !!. Setting it to false stops the empty
     * layout from being shown.
     */
    var showEmtpy: Boolean? = true

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        connectFail: () -> Unit
    ): View? {
        // Inflated without a parent; BaseFragment's three-argument onCreateView adds it to the
        // full-size wrapper.
        val rootView = inflater?.inflate(R.layout.fragment_list, null)
        hasStart = false
        refreshLayout = rootView?.findViewById(R.id.refreshLayout)
        layout_empty = rootView?.findViewById(R.id.layout_empty)
        tv_empty = rootView?.findViewById(R.id.tv_empty)
        iv_emtpy = rootView?.findViewById(R.id.iv_emtpy)
        tv_result = rootView?.findViewById(R.id.tv_result)
        refreshLayout?.setOnRefreshListener {
            mPresenter.refresh()
        }
        refreshLayout?.setOnLoadMoreListener {
            mPresenter.loadMore()
        }
        refreshLayout?.setRefreshHeader(MyHeaderView(activity))
        refreshLayout?.setRefreshFooter(MyFooterView(activity))
        mAdapter = getAdapter()
        listView = rootView?.findViewById(R.id.list)
        listView?.adapter = mAdapter
        return rootView
    }


    abstract fun getAdapter(): BaseListAdapter

    override fun customRefresh(): SmartRefreshLayout? {
        return refreshLayout
    }

    /**
     * Acts only when the adapter has no rows; otherwise nothing changes. It always returns null.
     * Example: with refresh enabled and load-more disabled, both are turned off and the overlay
     * appears after 500 ms. A tap hides it, restores true and false, and calls autoRefresh.
     */
    override fun connectFail(): View? {
        if (mAdapter.count == 0) {
            var refreshLayout = customRefresh()
            val hasRefresh = refreshLayout?.isEnableRefresh
            val hasLoad = refreshLayout?.isEnableLoadMore
            refreshLayout?.setEnableRefresh(false)
            refreshLayout?.setEnableLoadMore(false)
            // This is the overlay once showNetBroken is set, and null before that, in which case
            // the view calls below are skipped.
            var view = super.connectFail()
            // hidden at first, shown again after a short delay
            view?.visibility = View.GONE
            view?.postDelayed(Runnable {
                view?.visibility = View.VISIBLE
            }, 500)
            view?.findViewById<TextView>(R.id.textView2)?.setOnClickListener {
                view?.visibility = View.GONE
                // Restores the flags captured before they were disabled above, not their current
                // values.
                refreshLayout?.setEnableRefresh(hasRefresh!!)
                refreshLayout!!.setEnableLoadMore(hasLoad!!)
                refreshLayout.autoRefresh()
            }
        }
        return null
    }

    /**
     * The hasStart gate makes only the first call per created view trigger a refresh.
     */
    override fun firstVisible() {
        if (!hasStart) {
            hasStart = true
            refreshLayout?.autoRefresh()
        }
    }

    override fun refreshFinish(succeed: Boolean) {
        refreshLayout?.finishRefresh(succeed)
    }

    override fun loadMore(succeed: Boolean) {
        refreshLayout?.finishLoadMore(succeed)
    }

    /**
     * Throws ClassCastException if the presenter is not a BaseListPresenter.
     */
    override fun setPresenter(presenter: BasePresenter) {
        mPresenter = (presenter as BaseListPresenter)
    }

    /**
     * Emptiness is checked after appending, so the empty layout appears only when the adapter
     * holds no rows at all.
     */
    override fun add(list: List<*>) {
        mAdapter.add(list)
        if (mAdapter.isEmpty) {
            setEmpty(mPresenter.listEmptyMsg())
        } else {
            hideEmpty()
        }
    }

    override fun reset(list: List<*>) {
        mAdapter.reset(list)
        if (mAdapter.isEmpty) {
            setEmpty(mPresenter.listEmptyMsg())
        } else {
            hideEmpty()
        }
    }

    open fun hideEmpty() {
        layout_empty?.visibility = View.GONE
    }

    /**
     * The message text appears at once, but layout_empty becomes visible only after 500 ms. The
     * refresh flags are captured at call time and given back by the button.
     */
    override fun setEmpty(msg: String) {
        if (showEmtpy!!) {
            layout_empty?.postDelayed(Runnable {
                layout_empty?.visibility = View.VISIBLE
            }, 500)
            var refreshLayout = customRefresh()
            val hasRefresh = refreshLayout?.isEnableRefresh
            val hasLoad = refreshLayout?.isEnableLoadMore
            refreshLayout?.setEnableRefresh(false)
            refreshLayout?.setEnableLoadMore(false)

            layout_empty?.findViewById<TextView>(R.id.textView2)?.setOnClickListener {
                layout_empty?.visibility = View.GONE
                refreshLayout?.setEnableRefresh(hasRefresh!!)
                refreshLayout!!.setEnableLoadMore(hasLoad!!)
                refreshLayout.autoRefresh()
            }
            tv_empty?.text = msg
            tv_empty?.visibility = View.VISIBLE
        }
    }

    /**
     * Looks up views inside layout_empty so subclasses can restyle it; each returns null while
     * layout_empty is null.
     */
    fun emptyLayoutTxt() = layout_empty?.findViewById<TextView>(R.id.textView)

    fun emptyLayoutImg() = layout_empty?.findViewById<FixImageView>(R.id.iv_emtpy)

    fun emptyLayoutBtn() = layout_empty?.findViewById<TextView>(R.id.textView2)
}
