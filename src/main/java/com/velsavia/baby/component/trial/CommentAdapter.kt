/*
 * Supplies list rows for CommentBean items, reusing ItemCommentView instances and binding each row
 * through setData with the adapter's BaseView.
 */
package com.velsavia.baby.component.trial

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.bean.CommentBean

class CommentAdapter(context: Context?, var baseView: BaseView) : BaseListAdapter(context) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val view: View?
        if (convertView == null) {
            view = ItemCommentView(mContext)
        } else {
            view = convertView
        }

        (view as ItemCommentView).setData(getItem(position) as CommentBean, baseView)
        return view
    }
}
