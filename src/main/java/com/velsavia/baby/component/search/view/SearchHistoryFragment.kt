/*
 * Shows the search screen's idle state as one ListView. Its header holds a history title and a
 * flow layout of hot-search tags, its rows are past searches, and its footer clears the history.
 * Once the view exists, onViewCreated asks the presenter for both data sets, and the presenter
 * answers through setHistorySearchData and setHotSearchData. The header, footer and adapter are
 * lazy fields, so they outlive any single view and are re-attached each time onCreateView runs. A
 * tap on a hot tag or a history row passes its text to the host through OnTagClicked.
 */
package com.velsavia.baby.component.search.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import com.velsavia.baby.R
import com.velsavia.baby.base.BaseFragment
import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.component.search.SearchContract
import com.velsavia.baby.component.search.bean.DBSearchHistoryBean
import com.velsavia.baby.component.search.bean.HotSearchBean
import com.velsavia.baby.utils.ToastUtils
import com.zhy.autolayout.utils.AutoUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class SearchHistoryFragment : BaseFragment(), SearchContract.SearchHistoryView {

    /**
     * Built on first access, which happens in onCreateView, so setPresenter must have run by then;
     * this one adapter instance serves every rebuilt ListView.
     */
    val historyAdapter by lazy { SearchHistoryAdapter(activity, mPresenter) }
    val footerView by lazy { layoutInflater.inflate(R.layout.view_search_history_btm, null) }
    val topView by lazy { layoutInflater.inflate(R.layout.view_search_history_top, null) }
    /**
     * The title sits in the header next to the hot tags, so hiding it leaves the hot-search part
     * visible.
     */
    val historyTitle by lazy { topView.findViewById<TextView>(R.id.tv_search_history) }
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both requests come after onCreateView, because the presenter's callbacks write into the
        // ListView and tag layout built there.
        mPresenter.obtainHistorySearch()
        mPresenter.obtainHotSearch()
    }

    lateinit var mPresenter: SearchContract.SearchHistoryPresenter
    override fun setPresenter(presenter: BasePresenter) {
        // Throws ClassCastException if the presenter is not a SearchHistoryPresenter.
        mPresenter = presenter as SearchContract.SearchHistoryPresenter
    }

    override fun showProgress(text: String) {
    }

    override fun hideProgress() {
    }

    override fun toast(text: String?) {
        ToastUtils.showToast(text)
    }

    override fun setHotSearchData(list: List<HotSearchBean>) {

        // Each tag inflates item_search_hot, shows the item's name and scales the view with
        // AutoUtils; a null item shows no text.
        hotSearch?.adapter = object :
            TagAdapter<HotSearchBean?>(list) {
            override fun getView(parent: FlowLayout?, position: Int, t: HotSearchBean?): View {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_search_hot, null)
                val textView = view.findViewById<TextView>(R.id.text)
                textView.text = t?.name
                AutoUtils.auto(view)
                return view
            }

        }

        hotSearch?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // The tapped item is read back from the adapter by its position, and its name goes
                // to the host.
                clickLister.onTagClick((hotSearch?.adapter?.getItem(position) as HotSearchBean).name)
                return true
            }
        })
    }

    var hotSearch: TagFlowLayout? = null
    var lvHistory: ListView? = null
    override fun setHistorySearchData(list: List<DBSearchHistoryBean>) {
        // An empty list hides the footer and the history title, and any entry shows them; for
        // example, three records make both visible and load all three into the adapter.
        if (list.size != 0) {
            footerView.visibility = View.VISIBLE
            historyTitle.visibility = View.VISIBLE
        } else {
            footerView.visibility = View.GONE
            historyTitle.visibility = View.GONE
        }
        historyAdapter.reset(list)
        // The adapter calls this when its data is cleared, so the title and footer hide to match.
        historyAdapter.setClearListener(object : SearchHistoryAdapter.DataClearListener {
            override fun dataClear() {
                footerView.visibility = View.GONE
                historyTitle.visibility = View.GONE
            }
        })
        lvHistory?.setOnItemClickListener { _, _, position, _ ->
            // position 0 is the header view
            if (position == 0) {
                return@setOnItemClickListener
            }
            // Rows are shifted by one for the header, so list position 3 is adapter item 2; that
            // record's key goes to the host.
            clickLister.onTagClick((historyAdapter.getItem(position - 1) as DBSearchHistoryBean).key)
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater?.inflate(R.layout.fragment_search_history, null)
        // Clearing asks the presenter to drop the stored history, empties the adapter at once,
        // then hides the footer (the clicked view) and the title.
        footerView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mPresenter.clearHistory()
                historyAdapter.reset(arrayListOf<DBSearchHistoryBean>())
                view.visibility = View.GONE
                historyTitle.visibility = View.GONE
            }
        })
        // The tag layout is looked up inside the header, not the root layout.
        hotSearch = topView.findViewById<TagFlowLayout>(R.id.tfl_search_hot)
        lvHistory = rootView?.findViewById<ListView>(R.id.lv_search_history)
        // The header and footer are kept across view rebuilds (history -> results -> history), so
        // they are first taken off the ListView of the previous view.
        (topView.parent as? ViewGroup)?.removeViewInLayout(topView)
        (footerView.parent as? ViewGroup)?.removeViewInLayout(footerView)
        // The header goes first and the footer last, so history rows sit between the hot tags and
        // the clear button.
        lvHistory?.addHeaderView(topView)
        lvHistory?.addFooterView(footerView)
        lvHistory?.adapter = historyAdapter
        return rootView
    }

    /**
     * Set only in onAttach, when the host context implements OnTagClicked; both click handlers
     * read it.
     */
    lateinit var clickLister: OnTagClicked

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is OnTagClicked) {
            clickLister = context
        }
    }

    /**
     * The host implements this to receive the text of a tapped hot tag or history entry.
     */
    interface OnTagClicked {
        fun onTagClick(tag: String)
    }

}
