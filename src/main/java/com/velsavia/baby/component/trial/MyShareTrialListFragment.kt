/*
 * A list fragment whose adapter is one lazily built MyTrialShareAdapter. While subscribed on
 * EventBus, each TrialShareReceiveEvent marks its id as received in that adapter.
 */
package com.velsavia.baby.component.trial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velsavia.baby.base.BaseListFragment
import com.velsavia.baby.event.TrialShareReceiveEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyShareTrialListFragment : BaseListFragment() {

    /**
     * Lazy creation makes getAdapter and the event handler share one instance, built from activity
     * on first use.
     */
    private val shareAdapter: MyTrialShareAdapter by lazy { MyTrialShareAdapter(activity) }

    override fun getAdapter(): MyTrialShareAdapter {
        return shareAdapter
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        with(EventBus.getDefault()) {
            // The check avoids registering twice when the view is created again, since EventBus
            // rejects a duplicate registration.
            if (!this.isRegistered(this@MyShareTrialListFragment)) {
                this.register(this@MyShareTrialListFragment)
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * MAIN delivers the event on the main thread, so the adapter is updated from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTrialShareReceived(event: TrialShareReceiveEvent) {
        shareAdapter.setTrialShareReceived(event.id)
    }

    override fun onDestroy() {
        super.onDestroy()
        with(EventBus.getDefault()) {
            if (this.isRegistered(this@MyShareTrialListFragment)) {
                this.unregister(this@MyShareTrialListFragment)
            }
        }
    }
}
