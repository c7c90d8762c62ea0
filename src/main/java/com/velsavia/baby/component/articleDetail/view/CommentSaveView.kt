/*
 * Reports whether saving a comment succeeded; the activity and the input fragment implement it.
 */
package com.velsavia.baby.component.articleDetail.view

import com.velsavia.baby.base.BaseView

interface CommentSaveView : BaseView {
    fun saveComment(success: Boolean)
}
