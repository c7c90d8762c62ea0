/*
 * Binds DataBean items to item_twitter rows, reusing rows through a ViewHolder kept in the view
 * tag: a new row is inflated and its children looked up once, while a recycled row just reads the
 * holder back before being refilled.
 */
package com.velsavia.baby.component.twitter.view

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.velsavia.baby.R
import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.component.information.bean.InformationBean
import com.velsavia.baby.utils.ImageHelper

class TwitterAdapter(context: Context?) : BaseListAdapter(context) {
    override fun getView(position: Int, view:View?, parent: ViewGroup?): View? {
        lateinit var convertView:View
        var holder: TwitterAdapter.ViewHolder
        if (view == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_twitter, null)
            holder = ViewHolder(
                    athrImg = convertView.findViewById<ImageView>(R.id.iv_twitter_athrImg),
                    athrName = convertView.findViewById<TextView>(R.id.tv_twitter_athrName),
                    content = convertView.findViewById<TextView>(R.id.tv_twitter_content),
                    publishTime = convertView.findViewById<TextView>(R.id.tv_twitter_time),
                    tsltIcon = convertView.findViewById<ImageView>(R.id.iv_twitter_tsltIcon),
                    tsltContent = convertView.findViewById<TextView>(R.id.tv_twitter_tsltContent),
                    tsltName = convertView.findViewById<TextView>(R.id.tv_twitter_tsltName),
                    tsltView = convertView.findViewById<View>(R.id.rl_twitter_translate))
            // The else branch depends on this tag; a recycled view without a ViewHolder tag would
            // fail the cast there.
            convertView.tag = holder
        } else {
            convertView = view
            holder = convertView.tag as ViewHolder
        }

        // Assumes every entry in mList is a DataBean; any other type throws ClassCastException.
        val information = mList[position] as InformationBean.DataBean

        ImageHelper.showUserCricle(mContext,information.author_img,holder.athrImg)
        holder.athrName?.text = information.author
        holder.publishTime?.text = information.timeDifference

        // Content is parsed as HTML and reduced to plain text with surrounding whitespace trimmed;
        // null or empty content clears the field so a recycled row shows no stale text.
        if (!TextUtils.isEmpty(information.content)){
            holder.content?.text = Html.fromHtml(information.content).toString().trimEnd().trim().trimStart()
        } else {
            holder.content?.text = ""
        }

        // Both branches set visibility because a recycled row may still be in the other item's
        // state.
        if ( TextUtils.isEmpty(information.translate)){
            holder.tsltView?.visibility = View.GONE
        }else{
            holder.tsltView?.visibility = View.VISIBLE
            holder.tsltContent?.text = information.translate
        }

        return convertView
    }

    /**
     * Every field is nullable, so a view id missing from the layout leaves its field null and the
     * ?. calls skip it.
     */
    inner class ViewHolder(
            var athrImg:ImageView? = null,
            var athrName:TextView? = null,
            var content:TextView?=null,
            var img:ImageView?=null,
            var publishTime:TextView?=null,
            var tsltIcon:ImageView?=null,
            var tsltView:View?=null,
            var tsltName:TextView?=null,
            var tsltContent:TextView?=null
    )
}
