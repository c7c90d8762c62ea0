/*
 * Abstract article list that opens the detail screen when a row is tapped and redraws or reloads
 * itself when events arrive on the default EventBus. onCreateView sets the row click listener,
 * registers the fragment with the bus and makes it the adapter's click listener, and onDestroy
 * unregisters it. Subclasses supply the adapter through getAdapter, and that adapter must be a
 * NewAdapter because onCreateView casts mAdapter to it.
 */
package com.velsavia.baby.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.velsavia.baby.base.BaseListFragment
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity
import com.velsavia.baby.component.information.InformationContract
import com.velsavia.baby.component.information.bean.ArticleBeanEvent
import com.velsavia.baby.component.information.bean.InformationBean
import com.velsavia.baby.component.information.bean.KolBean
import com.velsavia.baby.component.information.view.NewAdapter
import com.velsavia.baby.event.LoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class ArticleListFragment : BaseListFragment(), InformationContract.ArticleItemClickListener {

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base view is built first, and listView is read afterwards with a safe call, so if it
        // is null no row click listener is set.
        var v = super.onCreateView(inflater, container, savedInstanceState)
        listView?.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                // Guards against a click that has no valid row, which would make getItem fail.
                if (position == AdapterView.INVALID_POSITION) {
                    return
                }
                // Every row item is cast to InformationBean.DataBean, so a list holding any other
                // item type throws ClassCastException here.
                ArticleDetailActivity.startActivity(activity, mAdapter.getItem(position) as InformationBean.DataBean)
            }
        })
        val eventBus = EventBus.getDefault()
        // EventBus throws if an object registers twice, so the check keeps a recreated view from
        // registering the same fragment again.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        (mAdapter as NewAdapter).setListener(this)
        return v
    }

    abstract override fun getAdapter(): NewAdapter

    /**
     * 登录成功后刷新
     * @param loginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(loginEvent: LoginEvent) {
        // Reloads only after the fragment has started, so a login before then does not trigger a
        // request.
        if (hasStart) mPresenter.refresh()
    }

    /**
     * 刷新列表
     * @param beanEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun articleEvent(beanEvent: ArticleBeanEvent) {
        // Only redraws the rows that already exist, so the changed state must already be in the
        // adapter's beans.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 关注状态变化后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun kolFlEvent(bean: KolBean) {
        mAdapter.notifyDataSetChanged()
    }

    override fun followClick(bean: KolBean?) {
        // A null bean is ignored, and the bean handles the follow action itself with this fragment
        // passed in.
        bean?.follow(this)
    }

    /**
     * Like clicks from the adapter are accepted but do nothing in this list.
     */
    override fun zanClick(obj: Any, id: Int) {

    }

    override fun onDestroy() {
        super.onDestroy()
        val eventBus = EventBus.getDefault()
        // Pairs with the registration in onCreateView so the bus does not keep a destroyed
        // fragment as a subscriber.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
    }
}
