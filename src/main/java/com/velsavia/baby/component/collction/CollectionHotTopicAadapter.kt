/*
 * Binds HotDiscussBean items into reusable HotDiscussItemView rows and opens the article detail as
 * a hot topic when a row is tapped.
 */
package com.velsavia.baby.component.collction

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.velsavia.baby.R
import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity
import com.velsavia.baby.component.bean.HotDiscussBean
import com.velsavia.baby.component.information.view.HotDiscussItemView

class CollectionHotTopicAadapter : BaseListAdapter{
    constructor(context: Context) : super(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var itemView = convertView
        // Rows are HotDiscussItemView views built in code; a recycled one is reused and only
        // rebound.
        if (itemView == null) {
            itemView = HotDiscussItemView(mContext)
        }
        val bean = getItem(position) as HotDiscussBean
        (itemView as HotDiscussItemView).run {
            // The divider is made visible on every bind, so a reused row always shows it.
            findViewById<View>(R.id.divider).visibility = View.VISIBLE
            setData(bean)
            setOnClickListener { ArticleDetailActivity.startActivity(mContext, bean.id, ArticleDetailActivity.TYPE_HOT_TOPIC) }
        }

        return itemView
    }

}
