/*
 * Shows one author's profile above that author's article list. A data-bound header is inflated in
 * onViewCreated, added as the list's first row, and filled by notifyKolDtlData. firstVisible
 * starts loading once: it asks the list presenter to refresh and the detail presenter for the
 * author data, and both presenters come from the single object passed to setPresenter. Taps on the
 * follow button call the bean's follow with this fragment, and kolFlEvent then updates the fan
 * count and the button when the event is for the shown author. If the host activity implements
 * KolTitleInflater, it receives the author's name.
 */
package com.velsavia.baby.component.kol.view

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velsavia.baby.R
import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.common.ArticleListFragment
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity
import com.velsavia.baby.component.information.bean.InformationBean
import com.velsavia.baby.component.information.bean.KolBean
import com.velsavia.baby.component.information.view.NewAdapter
import com.velsavia.baby.component.kol.KolContract
import com.velsavia.baby.databinding.FragmentKolDtlBinding
import com.velsavia.baby.utils.ImageHelper
import com.velsavia.baby.utils.setTextColorResource
import com.zhy.autolayout.utils.AutoUtils

class KolFragment : ArticleListFragment(), KolContract.KolDtlView, KolContract.KolView {

    /**
     * Assigned in onViewCreated. setTotal, setEmpty, notifyKolDtlData and kolFlEvent all read it,
     * so they throw if they run before the view exists.
     */
    lateinit var dtlBinding: FragmentKolDtlBinding
    /**
     * Only assigned in onAttach when the context implements KolTitleInflater. Otherwise
     * notifyKolDtlData throws on its first use of this field.
     */
    lateinit var titleInflater: KolTitleInflater


    interface KolTitleInflater {
        fun setKolName(string: String)
    }

    override fun setTotal(total: Int) {
        // The count goes inside a red font tag between the two text parts, so a total of 12 shows
        // the number 12 in red.
        dtlBinding.tvTotalArticle.text = Html.fromHtml("已发布<font color=\"red\">$total</font>篇文章")
    }

    fun setParentView(view: ViewGroup) {
        parent = view
    }

    override fun kolDataNotify() {

    }

    /**
     * The follow flag on the bean is already flipped when this runs. For the author shown here the
     * fan count moves by one the same way and the button switches to match; other authors' events
     * only reach the list.
     */
    override fun kolFlEvent(bean: KolBean) {
        super.kolFlEvent(bean)
        // Before notifyKolDtlData binds a kol, the right side is null, so unless the bean's id is
        // also null the event stops here.
        if (bean.kol_id != dtlBinding.kol?.kol_id) return
        if (bean.isFollowed) {
            dtlBinding.kol.fans_num += 1
            dtlBinding.tvKolFollow.setBackgroundResource(R.drawable.shape_kol_dtl_followed)
            dtlBinding.tvKolFollow.text = getString(R.string.followed)
            dtlBinding.tvKolFollow.setTextColor(resources.getColor(R.color.white))
        } else {
            dtlBinding.kol.fans_num -= 1
            dtlBinding.tvKolFollow.setBackgroundResource(R.drawable.shape_kol_dtl_follow)
            dtlBinding.tvKolFollow.text = getString(R.string.plusFollow)
            dtlBinding.tvKolFollow.setTextColor(resources.getColor(R.color.cmnClrOrn))
        }
        dtlBinding.tvKolFansNum.text = dtlBinding.kol.fansNumFmt()
    }

    override fun notifyKolDtlData(bean: KolBean) {
        dtlBinding.kol = bean
        titleInflater.setKolName(bean.nick)
        ImageHelper.showUserCricle(activity, bean.img, dtlBinding.ivKolImg)
        // The listener captures this bean, and a later call to notifyKolDtlData replaces the
        // listener with one that captures the new bean.
        dtlBinding.tvKolFollow.setOnClickListener {
            bean.follow(this)
        }

        // The styling here repeats the styling in kolFlEvent, so both places must be changed
        // together.
        if (bean.isFollowed) {
            dtlBinding.tvKolFollow.setBackgroundResource(R.drawable.shape_kol_dtl_followed)
            dtlBinding.tvKolFollow.text = getString(R.string.followed)
            dtlBinding.tvKolFollow.setTextColor(resources.getColor(R.color.white))
        } else {
            dtlBinding.tvKolFollow.setBackgroundResource(R.drawable.shape_kol_dtl_follow)
            dtlBinding.tvKolFollow.text = getString(R.string.plusFollow)
            dtlBinding.tvKolFollow.setTextColor(resources.getColor(R.color.cmnClrOrn))
        }
    }

    override fun setEmpty(msg: String) {
        // onViewCreated sets this to true, and the !! throws if it is still null.
        if (showEmtpy!!) {

            // The height is read when this runs, and before the header has been laid out it is 0,
            // so the empty view would then start at the top.
            val headerHeight = dtlBinding.root.height
            layout_empty?.visibility = View.VISIBLE
            layout_empty?.findViewById<ImageView>(R.id.iv_emtpy)?.setImageResource(R.drawable.kol_default_empty)
            layout_empty?.findViewById<TextView>(R.id.textView)?.let {
                it.text = "暂无内容"
                it.setTextColorResource(R.color.grayB3)
            }
            layout_empty?.findViewById<TextView>(R.id.textView2)?.visibility = View.GONE
            // push the empty view below the header
            val params = layout_empty?.layoutParams as FrameLayout.LayoutParams
            params.topMargin = headerHeight
            // setPadding takes raw pixels.
            layout_empty?.setPadding(0, 80, 0, 0)
            refreshLayout?.setEnableLoadMore(false)
        }
    }

    override fun firstVisible() {
        // Without this guard, every time the fragment became visible it would reload both the list
        // and the author data.
        if (!hasStart) {
            hasStart = true
            mPresenter.refresh()
            dtlPresenter.obtainKolDtl()
        }
    }


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is turned off, so loading starts only in firstVisible.
        refreshLayout?.setEnableRefresh(false)
        showEmtpy = true
        dtlBinding = DataBindingUtil.inflate<FragmentKolDtlBinding>(layoutInflater, R.layout.fragment_kol_dtl, null, false)
        dtlBinding.back.setOnClickListener {
            activity.finish()
        }


        var header = dtlBinding.root
        AutoUtils.auto(header)

        // The adapter is removed before the header is added and set again afterwards, because
        // ListView on older Android versions rejects a header added after an adapter is set.
        listView?.adapter = null
        listView?.addHeaderView(header)
        listView?.adapter = mAdapter
        listView?.onItemClickListener = null
        listView?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            // position 0 is the header view
            if (position != 0) {
                // Subtracting one maps a list row to an adapter item, so row 3 opens item 2.
                ArticleDetailActivity.startActivity(activity, mAdapter.getItem(position - 1) as InformationBean.DataBean)
            }
        }
    }

    override fun getAdapter(): NewAdapter {
        val adapter = NewAdapter(activity)
        // Passes whatever parent holds at this moment, which is null if setParentView has not run
        // yet.
        adapter.setParent(parent)
        return adapter
    }

    var parent: ViewGroup? = null

    lateinit var dtlPresenter: KolContract.KolDtlPresenter

    override fun setPresenter(presenter: BasePresenter) {
        super.setPresenter(presenter)
        // The single presenter must implement both the base contract and KolDtlPresenter, or this
        // cast throws.
        this.dtlPresenter = presenter as KolContract.KolDtlPresenter
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is KolTitleInflater) {
            titleInflater = context
        }
    }
}
