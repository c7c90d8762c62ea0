/*
 * Shows the user's trial orders through MyTrialAdapter and keeps them current from EventBus
 * events. The fragment registers when its view is created and unregisters in onDestroy. Both steps
 * check isRegistered, since onCreateView can run more than once for one fragment. A
 * comment-finished event updates matching rows in place, while a share-received event refreshes
 * the whole list.
 */
package com.velsavia.baby.component.trial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.base.BaseListFragment
import com.velsavia.baby.event.TrialCommentFinishEvent
import com.velsavia.baby.event.TrialShareReceiveEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyTrialListFragment : BaseListFragment() {

    /**
     * Built on first use with the hosting activity, so the same adapter outlives view recreation.
     */
    val myAdapter: MyTrialAdapter by lazy {
        MyTrialAdapter(activity)
    }

    override fun getAdapter(): BaseListAdapter {
        return myAdapter
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val eventBus = EventBus.getDefault()
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * MAIN delivers on the UI thread, which the adapter's redraw needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentFinishEvent(event: TrialCommentFinishEvent) {
        myAdapter.setTrialCommentFinish(event.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTrialShareReceived(event: TrialShareReceiveEvent) {
        customRefresh()?.autoRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        val eventBus = EventBus.getDefault()
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
    }
}
