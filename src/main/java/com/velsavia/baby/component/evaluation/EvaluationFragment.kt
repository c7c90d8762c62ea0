/*
 * Supplies the list fragment's header and adapter, and as an AdsView receives banner ads that fill
 * the header's broadcast view.
 */
package com.velsavia.baby.component.evaluation

import android.view.View

import com.velsavia.baby.R
import com.velsavia.baby.base.AHeaderListFragment
import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.component.information.InformationContract
import com.velsavia.baby.component.information.bean.TopAdsBean
import com.velsavia.baby.custom.broadcast.BroadcastView
import com.velsavia.baby.custom.broadcast.OnAdsClickListener

class EvaluationFragment : AHeaderListFragment(), InformationContract.AdsView {

    /**
     * Inflated once on first use, so setAds and getHeader work on the same view.
     */
    private val headView by lazy{ layoutInflater.inflate(R.layout.header_evaluation_list,null) }

    override fun setAds(beans: List<TopAdsBean>) {
        headView.findViewById<BroadcastView>(R.id.adsView).apply {
            setData(beans)
            // A click looks up the position in the beans list given to this call, so each new
            // setAds rebinds the listener to the fresh list.
            setOnClickListener(OnAdsClickListener { _, position, _ -> beans[position].jump(activity) })

        }
    }

    override val header: View
        get() = headView

    override fun getAdapter(): BaseListAdapter {
        return EvaluationAdapter(activity)
    }
}
