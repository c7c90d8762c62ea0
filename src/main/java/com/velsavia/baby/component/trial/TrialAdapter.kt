/*
 * Binds each TrialBean in the list to an item_trial_home row: cover image, name, subtitle, title,
 * daily limit count and applicant count. A recycled convertView is reused, and every field and
 * click listener is reassigned on each call, so a row never shows a previous item's data. Both the
 * whole row and its time-limit label open TrialDetailActivity for the bean's id.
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
import com.velsavia.baby.base.ViewHolder
import com.velsavia.baby.component.bean.TrialBean
import com.velsavia.baby.utils.ImageHelper

class TrialAdapter(context: Context?) : BaseListAdapter(context) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.item_trial_home, null)
        // Items must be TrialBean, because any other type fails this cast.
        with(getItem(position) as TrialBean) {
            ImageHelper.showNewsImg(mContext, cover, ViewHolder.get<ImageView>(view, R.id.trialImg))
            ViewHolder.get<TextView>(view, R.id.trialName).text = name
            ViewHolder.get<TextView>(view, R.id.trialSubtitle).text = subtitle
            ViewHolder.get<TextView>(view, R.id.trialTitle).text = title
            // The limit number is inserted into the label, so a limit of 5 shows 5 inside the
            // text.
            ViewHolder.get<TextView>(view, R.id.trialLeft).text = "今日限量${limit}份"
            ViewHolder.get<TextView>(view, R.id.trialTimeLimit).setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    // mContext must be an Activity, so the adapter has to be constructed with one.
                    TrialDetailActivity.startActivity(mContext as Activity, id)
                }
            })
            ViewHolder.get<TextView>(view, R.id.trialApplyed).text = "已有${applyed}申请"
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    TrialDetailActivity.startActivity(mContext as Activity, id)
                }
            })
        }
        return view
    }
}
