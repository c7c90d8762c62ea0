/*
 * Turns comment items into rows, reusing a recycled NewsCommentView when one is given and filling
 * it with the item at that position.
 */
package com.velsavia.baby.component.articleDetail.view

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.component.bean.CommentBean

class ArticleCommentAdapter(context: Context?) : BaseListAdapter(context) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if (null == view) {
            view = NewsCommentView(mContext)
        }
        (view as NewsCommentView).setData(getItem(position) as CommentBean)
        return view
    }
}
