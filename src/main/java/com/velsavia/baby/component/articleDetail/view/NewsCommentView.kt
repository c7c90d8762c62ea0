/*
 * Draws one comment row by inflating the item layout into itself. setData then fills in the author
 * nickname, avatar, badge and text from a CommentBean.
 */
package com.velsavia.baby.component.articleDetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.velsavia.baby.R
import com.velsavia.baby.base.ViewHolder
import com.velsavia.baby.component.bean.CommentBean
import com.velsavia.baby.utils.ImageHelper

class NewsCommentView : LinearLayout {
    /**
     * Every constructor runs init, so the row layout exists however the view is created.
     */
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.item_comment, this, true)
    }

    /**
     * Each field is set on every call, with both badge states handled and the publish time
     * cleared, because the adapter reuses rows and old values would otherwise remain.
     */
    fun setData(comment: CommentBean) {
        ViewHolder.get<TextView>(this, R.id.item_page_author).setText(comment.kol.nick)
        val imageV = ViewHolder.get<ImageView>(this, R.id.iv_page_v)
        if (comment.kol.isV) {
            imageV.visibility = View.VISIBLE
        } else {
            imageV.visibility = View.GONE
        }
        ViewHolder.get<TextView>(this, R.id.item_page_publishTime).setText("")
        val img = comment.kol.img
        val authorImg = ViewHolder.get<ImageView>(this, R.id.iv_page_authorImg)
        authorImg.setOnClickListener {
        }
        ImageHelper.showUserCricle(context, img, authorImg)
        ViewHolder.get<TextView>(this, R.id.tvComment).setText(comment.content)
        // The follow icon is hidden in every row.
        ViewHolder.get<ImageView>(this, R.id.iv_page_follow).visibility = View.GONE
    }
}
