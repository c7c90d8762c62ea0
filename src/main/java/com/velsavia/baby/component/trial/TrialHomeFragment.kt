/*
 * Shows trial items in a list whose header is inflated once and kept. setAds fills the header's
 * BroadcastView and sends each click to the matching ad's jump, and getHeader returns that same
 * view.
 */
package com.velsavia.baby.component.trial

import android.view.LayoutInflater
import android.view.View
import com.velsavia.baby.R
import com.velsavia.baby.base.AHeaderListFragment
import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.component.information.InformationContract
import com.velsavia.baby.component.information.bean.TopAdsBean
import com.velsavia.baby.custom.broadcast.BroadcastView
import com.velsavia.baby.custom.broadcast.OnAdsClickListener

class TrialHomeFragment : AHeaderListFragment(), InformationContract.AdsView {
    override fun setAds(beans: List<TopAdsBean>) {

        headView.findViewById<BroadcastView>(R.id.adsView).apply {
            setData(beans)
            setOnClickListener(object : OnAdsClickListener {
                override fun onClick(view: View, position: Int, data: Any?) {

                    // The position indexes into the beans passed to this setAds call.
                    beans[position].jump(activity)
                }
            })
        }
    }

    override val header: View get() = headView

    override fun getAdapter(): BaseListAdapter = TrialAdapter(activity)

    /**
     * Inflated with no parent on first access, so setAds and getHeader share one instance.
     */
    val headView by lazy { LayoutInflater.from(activity).inflate(R.layout.header_trial_home, null) }
}
