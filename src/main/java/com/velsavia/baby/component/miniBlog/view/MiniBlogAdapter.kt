/*
 * Renders each mini-blog entry as a list row: a circular author avatar, the author name, the time
 * difference, and the content with its HTML turned into plain text. Rows are reused through a
 * holder kept in the view tag, so child views are looked up only when a row is first inflated.
 */
package com.velsavia.baby.component.miniBlog.view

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
import com.velsavia.baby.custom.MultiImageView
import com.velsavia.baby.utils.ImageHelper

class MiniBlogAdapter(context: Context?) : BaseListAdapter(context) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        var holder: ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_miniblog, null)
            holder = ViewHolder()
            holder.athrImg = convertView.findViewById(R.id.iv_blog_athrImg)
            holder.athrName = convertView.findViewById(R.id.tv_blog_athrName)
            holder.publishTime = convertView.findViewById(R.id.tv_blog_time)
            holder.content = convertView.findViewById(R.id.tv_blog_content)
            holder.multiImg = convertView.findViewById(R.id.miv_miniblog_imgs)

            // Keeping the holder in the tag lets the else branch cast it back, so recycled views
            // must come from this method.
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        // Items in mList must be InformationBean.DataBean, or this cast throws.
        val bean = mList[position] as InformationBean.DataBean
        ImageHelper.showUserCricle(mContext, bean.author_img, holder.athrImg)
        holder.athrName?.text = bean.author
        holder.publishTime?.text = bean.timeDifference

        if (!TextUtils.isEmpty(bean.content)) {
            // Html.fromHtml drops tags and decodes entities, and the trims remove whitespace left
            // at either end, such as a newline after a closing paragraph.
            holder.content?.text = Html.fromHtml(bean.content).toString().trimEnd().trim().trimStart()
        } else {
            // Clearing the text stops a recycled row from showing the previous entry's content.
            holder.content?.text = ""
        }
        return convertView
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    inner class ViewHolder {
        var athrImg: ImageView? = null
        var athrName: TextView? = null
        var publishTime: TextView? = null
        var content: TextView? = null
        var img: ImageView? = null
        var multiImg: MultiImageView? = null
    }
}
