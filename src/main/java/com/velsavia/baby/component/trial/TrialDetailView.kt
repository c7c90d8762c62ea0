/*
 * Callbacks through which a trial detail screen receives its trial and its two comment lists.
 */
package com.velsavia.baby.component.trial

import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.bean.CommentBean
import com.velsavia.baby.component.bean.TrialBean

interface TrialDetailView : BaseView {

    fun setZanList(list:List<CommentBean>)

    fun setComplainList(list:List<CommentBean>)

    fun setTrial(bean:TrialBean)
}
