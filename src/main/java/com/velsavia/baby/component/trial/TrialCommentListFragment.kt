/*
 * Customises the trial comment list: it supplies a CommentAdapter bound to this fragment and,
 * before handing the message to the base setEmpty, hides the empty-state button and restyles the
 * empty image and text.
 */
package com.velsavia.baby.component.trial

import android.view.View
import com.velsavia.baby.R
import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.base.BaseListFragment
import com.velsavia.baby.utils.LvDPUtil
import com.velsavia.baby.utils.setTextColorResource

class TrialCommentListFragment : BaseListFragment() {

    override fun getAdapter(): BaseListAdapter = CommentAdapter(activity, this)

    override fun setEmpty(msg: String) {
        emptyLayoutBtn()?.visibility = View.GONE
        emptyLayoutImg()?.apply {
            // The image is set to an 80dp square, converted to pixels for this activity, with a
            // 1:1 ratio.
            layoutParams.height = LvDPUtil.dip2px(activity, 80f)
            layoutParams.width = LvDPUtil.dip2px(activity, 80f)
            setRatio(1f)
            setImageResource(R.drawable.no_zan_comment_bg)
            invalidate()
        }

        emptyLayoutTxt()?.apply {
            text = "你领了试用都不来点赞，真不够意思"
            textSize = 12f
            setTextColorResource(R.color.gray999)
        }
        super.setEmpty(msg)
    }
}
