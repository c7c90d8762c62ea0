/*
 * A vertical row view that inflates the comment item layout into itself and fills it from a
 * CommentBean: the comment text, its image gallery, and the kol's avatar, nick and sign. Rows are
 * reused by the adapter, so setData overwrites every bound field on each call.
 */
package com.velsavia.baby.component.trial

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velsavia.baby.R
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.base.ViewHolder
import com.velsavia.baby.component.bean.CommentBean
import com.velsavia.baby.custom.MultiImageView
import com.velsavia.baby.utils.ImageHelper

class ItemCommentView : LinearLayout {
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * All three constructors call this, so the view always has match-parent width, wrap-content
     * height and vertical orientation before the layout is inflated.
     */
    fun init() {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL

        // With this as parent and attachToRoot true, the layout's views become children of this
        // view, so the ids looked up in setData are found under it.
        LayoutInflater.from(context).inflate(R.layout.item_trial_comment, this, true)
    }

    fun setData(bean: CommentBean, baseView: BaseView) {
        ViewHolder.get<TextView>(this, R.id.tvComment).setText(bean.content);
        val imv = ViewHolder.get<MultiImageView>(this, R.id.mivComment)
        imv.setList(bean.gallery)

        ImageHelper.showUserCricle(context, bean.kol.img, ViewHolder.get<ImageView>(this, R.id.iv_page_authorImg))
        ViewHolder.get<TextView>(this, R.id.item_page_author).text = bean.kol.nick
        // The badge and follow views are hidden on every bind, so a reused row never shows them.
        ViewHolder.get<ImageView>(this, R.id.iv_page_v).visibility = View.GONE
        ViewHolder.get<TextView>(this, R.id.item_page_publishTime).text = bean.kol.sign
        ViewHolder.get<ImageView>(this, R.id.iv_page_follow).visibility = View.GONE
    }
}
