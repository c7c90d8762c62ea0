/*
 * Shows the comment screen of one article: cover, title, a comment list and an input box, each in
 * its own fragment. onCreate reads the extras that startActivity writes, builds an add presenter
 * and a list presenter from them, and commits both fragments. As view for both presenters, the
 * activity hands setPresenter and saveComment on to the input fragment, and refreshes the list
 * after a successful save.
 */
package com.velsavia.baby.component.articleDetail.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import com.velsavia.baby.R
import com.velsavia.baby.base.BaseActivity
import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.component.articleDetail.ArticleDetailContract
import com.velsavia.baby.component.articleDetail.presenter.ArticleCommentAddPresenterImpl
import com.velsavia.baby.component.articleDetail.presenter.ArticleCommentPresenter
import com.velsavia.baby.manager.UserManager
import com.velsavia.baby.utils.ImageHelper

class ArticleCommentActivity : BaseActivity(), ArticleDetailContract.ArticleCommentTotalView, CommentSaveView {
    companion object {
        val ARTICLE_COVER = "ARTICLE_COVER"
        val ARTICLE_TITLE = "ARTICLE_TITLE"
        val ARTICLE_ID = "ARTICLE_ID"
        val ARTICLE_TYPE = "ARTICLE_TYPE"
        /**
         * The id travels as a String, but onCreate converts it with toInt for the add presenter,
         * so a non-numeric id throws there.
         */
        fun startActivity(activity: Activity, url: String?, title: String, id: String, type: Int) {
            val intent = Intent(activity, ArticleCommentActivity::class.java)
            intent.putExtra(ARTICLE_COVER, url)
            intent.putExtra(ARTICLE_ID, id)
            intent.putExtra(ARTICLE_TITLE, title)
            intent.putExtra(ARTICLE_TYPE, type)
            activity.startActivity(intent)
        }
    }

    val articleInputFragment = ArticleInputFragment()
    val listFragment = ArticleCommentListFragment()

    /**
     * The input fragment reacts first (toast, keyboard, clearing the box). The list is refreshed
     * only on success, and the ?. skips the refresh when customRefresh returns null.
     */
    override fun saveComment(success: Boolean) {
        articleInputFragment.saveComment(success)
        if (success) {
            listFragment.customRefresh()?.autoRefresh()
        }
    }

    /**
     * Any presenter passed here must be an ArticleCommentAddPresenter, because the input fragment
     * casts it and throws otherwise.
     */
    override fun setPresenter(presenter: BasePresenter) {
        articleInputFragment.setPresenter(presenter)
    }

    override fun setTotal(total: Int) {
        // For example, a total of 12 shows as 最新评论·12.
        findViewById<TextView>(R.id.tvTotal).text = "最新评论·$total"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_comment)
        setCustomTitle("评论列表")
        if (UserManager.getInstance().isLogin) {
            ImageHelper.showUserCricle(activity, UserManager.getInstance().head, findViewById(R.id.userHeader))
        }
        intent?.apply {
            ImageHelper.showNewsImg(activity, getStringExtra(ARTICLE_COVER), findViewById(R.id.commentTopcover))
            findViewById<TextView>(R.id.commentTopTitle).text = getStringExtra(ARTICLE_TITLE)
            // Inside apply the receiver is the Intent, so the activity is named explicitly. A
            // missing type extra becomes 0, and neither presenter is kept in a field.
            ArticleCommentAddPresenterImpl(
                    this@ArticleCommentActivity, getStringExtra(ARTICLE_ID).toInt(), getIntExtra(ARTICLE_TYPE, 0))
            ArticleCommentPresenter(this@ArticleCommentActivity, listFragment, getStringExtra(ARTICLE_ID), getIntExtra(ARTICLE_TYPE, 0))
            supportFragmentManager.beginTransaction()
                    .replace(R.id.commentInputFrag, articleInputFragment)
                    .replace(R.id.commentListFrag, listFragment)
                    .commit()
            findViewById<TextView>(R.id.tvAddArticleComment).setOnClickListener {
                articleInputFragment.show(findViewById(R.id.llAddArticleComment))
            }
        }
        findViewById<LinearLayout>(R.id.llCommentListTop).setOnClickListener { finish() }
    }

    override fun onStart() {
        super.onStart()
        listFragment.firstVisible()
    }
}
