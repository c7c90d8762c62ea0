/*
 * Sends a comment for the article given by newId and type and tells the view whether it was saved.
 * addComment checks login, sends the request and hands the response text to parseAddComment, which
 * reports the result to commentView.
 */
package com.velsavia.baby.component.articleDetail.presenter

import com.velsavia.baby.base.BasePresenterImpl
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.articleDetail.ArticleDetailContract
import com.velsavia.baby.component.articleDetail.moudle.CommentSaveMoudle
import com.velsavia.baby.component.articleDetail.view.CommentSaveView
import com.velsavia.baby.manager.UserManager

/**
 * Saves a comment on an article for a logged-in user.
 **/
class ArticleCommentAddPresenterImpl(mView: BaseView, var newId: Int, var type: Int) : BasePresenterImpl(mView), ArticleDetailContract.ArticleCommentAddPresenter, CommentSaveMoudle {

    /**
     * The view passed in must be a CommentSaveView, or building the presenter fails with a
     * ClassCastException.
     */
    var commentView: CommentSaveView = mView as CommentSaveView

    override fun addComment(content: String) {
        // When no user is logged in, nothing is sent and saveComment is not called.
        if (UserManager.getInstance().isLogin(commentView.getActivity())) {
            requestNetData(mSaveComment(content, newId, type), { this.parseAddComment(it) })
        }
    }

    // An empty response means the comment was not saved
    fun parseAddComment(string: String) {
        if (string.length == 0) {
            commentView.saveComment(false)
        } else {
            commentView.saveComment(true)
        }
    }
}
