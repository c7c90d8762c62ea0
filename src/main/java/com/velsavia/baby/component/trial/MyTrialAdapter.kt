/*
 * Binds each TrialOrderBean in the list to a trial row showing cover, title, subtitle, name, a
 * comment button and an end-date label. getView reuses the recycled row when one is passed and
 * otherwise inflates a new one. The comment button opens TrialCommentActivity only while the
 * order's comment is unfinished. setTrialCommentFinish lets outside code set status 10 on orders
 * for a trial id and then redraw the rows.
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

class MyTrialAdapter(context: Context?) : BaseListAdapter(context) {


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val convertView = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.item_trial_my, null)
        val order = getItem(position) as TrialOrderBean
        val bean = order.trial
        convertView?.apply {
            ImageHelper.showNewsImg(mContext, bean.cover, findViewOften<ImageView>(R.id.trialImg))
            findViewOften<TextView>(R.id.trialTitle).text = bean.title
            findViewOften<TextView>(R.id.trialSubtitle).text = bean.subtitle
            findViewOften<TextView>(R.id.trialName).text = bean.name
            findViewOften<TextView>(R.id.trialToComment).apply {
                if (order.isCommentFinish) {
                    text = "已完成评价"
                } else {
                    text = "点赞/吐槽"
                }
                // The listener is replaced on every bind, so a recycled row never keeps a click
                // action from its previous item.
                setOnClickListener {
                    if (!order.isCommentFinish) {
                        // The cast requires the adapter to be built with an Activity context.
                        TrialCommentActivity.startActivity(mContext as Activity, bean.id)
                    }
                }
            }

            findViewOften<TextView>(R.id.trialTimeLimit).apply {
                // endTime is compared against System.currentTimeMillis, so it is read as epoch
                // milliseconds; a past time shows the ended text, otherwise the month-day date.
                if (System.currentTimeMillis() > bean.endTime) {
                    text = "已结束"
                } else {
                    text = bean.getEndDate("MM月dd日")
                }
            }

        }
        return convertView
    }

    fun setTrialCommentFinish(tid: Int) {
        // Matches on the trial's id, not the order id, so every order of that trial is updated;
        // notifyDataSetChanged then makes getView rebind the visible rows.
        mList.forEach { data ->
            data as TrialOrderBean
            if (data.trial.id == tid) {
                // status 10: comment finished
                data.status = 10
            }
        }
        notifyDataSetChanged()
    }
}
