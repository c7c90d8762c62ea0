/*
 * Binds each TrialOrderBean to a share row with cover, title and a claim button. Tapping the
 * button opens PayAcitivity for orders not yet claimed. getView reuses a recycled row or inflates
 * a new one. setTrialShareReceived sets status 5 on orders matched by order id, then redraws the
 * list.
 */
package com.velsavia.baby.component.trial

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.velsavia.baby.R
import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.component.bean.TrialOrderBean
import com.velsavia.baby.utils.ImageHelper
import com.velsavia.baby.utils.findViewOften

class MyTrialShareAdapter(context: Context?) : BaseListAdapter(context) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val convertView = convertView ?: LayoutInflater.from(mContext)
            .inflate(R.layout.item_trial_my_share, null)

        val order = getItem(position) as TrialOrderBean
        val bean = order.trial
        // Overwrites the trial bean's id with the order id on each bind, so the bean passed to
        // PayAcitivity carries the order's id rather than the trial's.
        bean.id = order.id
        convertView?.apply {
            ImageHelper.showNewsImg(
                mContext,
                bean.cover,
                findViewOften<ImageView>(R.id.trialImg)
            )
            findViewOften<TextView>(R.id.trialTitle).text = bean.title

            findViewOften<TextView>(R.id.trialToPay).apply {
                if (order.isShareOrderFinish) {
                    text = "已领取"
                } else {
                    text = "点击领取"
                }
                setOnClickListener {
                    if (!order.isShareOrderFinish) {
                        PayAcitivity.startActivity(mContext as Activity, bean, true)
                    }
                }
            }


        }
        return convertView

    }

    fun setTrialShareReceived(id: Int) {
        mList.forEach { data ->
            data as TrialOrderBean
            // Matches on the order id, unlike MyTrialAdapter, which matches on the trial id.
            if (data.id == id) {
                // status 5: share order received
                data.status = 5
            }
        }
        notifyDataSetChanged()
    }
}
