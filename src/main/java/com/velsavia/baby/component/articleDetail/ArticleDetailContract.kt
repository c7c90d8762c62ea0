/*
 * Groups the interfaces for the article detail screen. Modules return server responses as raw
 * String Observables, presenters start the work, and views receive the parsed results.
 * ArticleDetailPresenter also extends UMShareListener, so share results reach the same object that
 * reports them through shareCallBack. ThumbUpMoudle and its presenter and view form a separate
 * like flow that other screens can reuse.
 */
package com.velsavia.baby.component.articleDetail

import android.view.View
import com.velsavia.baby.base.BaseMoudle
import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.articleDetail.bean.ArticleDetailBean
import com.velsavia.baby.component.bean.CommentBean
import com.velsavia.baby.component.bean.EvaluationBean
import com.velsavia.baby.component.bean.HotDiscussBean
import com.velsavia.baby.component.information.bean.InformationBean
import com.umeng.socialize.UMShareListener
import rx.Observable

interface ArticleDetailContract {
    /**
     * Every call returns the unparsed response body, so parsing is up to the presenter that
     * subscribes.
     */
    interface ArtilceDetailMoudle {
        /**
         * 文章详情
         * @return
         */
        fun obtainDetail(type: Int): Observable<String>

        /**
         * 相关文章
         * @return
         */
        fun obtainRcmd(id: String): Observable<String>

        /**
         * 投票
         */
        fun vote(type: Int): Observable<String>

        /**
         * 糖果
         * @return
         */
        fun addCandy(id: Int, type: Int): Observable<String>

        /**
         * 收藏
         * @return
         */
        fun obtainArticleStore(type: Int): Observable<String>
    }

    /**
     * Being a UMShareListener, the presenter is the object passed to the share SDK to receive its
     * result callbacks.
     */
    interface ArticleDetailPresenter : UMShareListener {
        fun obtainArticleDetailData()

        fun obtainRcmd(id: String)

        fun vote(type: Int)
        fun collectCandy(id: Int)

        fun obtainComment(id: Int)

        fun shareCallBack(id: Int, type: Int)

        fun putBorseHistory(bean: InformationBean.DataBean)

        /**
         * The view is optional, so store can be called without a view to update.
         */
        fun store(id: Int, view: View? = null)
    }

    interface ArticleDetailView : BaseView {
        fun setArticleBean(bean: ArticleDetailBean)

        fun setHotTopicBean(bean: HotDiscussBean)

        fun setEvaluationBean(bean: EvaluationBean)

        fun setRcmd(list: List<InformationBean.DataBean>)

        fun vote(type: Int)

        fun candyCollected()

        /**
         * The total is passed separately because the list may hold only one page of comments.
         */
        fun setComment(list: List<CommentBean>, total: Int)

        fun hideRcmd()

        fun storeSuccess(success: Boolean)
    }

    /**
     * Lets a view show the comment count without taking the whole detail view contract.
     */
    interface ArticleCommentTotalView {
        fun setTotal(total: Int)
    }

    interface ArticleCommentAddPresenter {
        fun addComment(content: String)
    }

    interface ThumbUpMoudle : BaseMoudle {
        /**
         * Default body built from BaseMoudle's obtainParam and rxPost, so an implementer only
         * needs to mix in the interface.
         */
        fun obtainThumbUp(id: Int, type: Int): Observable<String> {
            val params = obtainParam()
            params.put("dataId", id)
            params.put("type", type)
            return rxPost("https://backend.example:8080/baby-api/like/toogle.user", params)
        }
    }

    interface ThumbUpPresenter : BasePresenter {
        fun thumbUp(id: Int)
    }

    interface ThumbUpView : BaseView {
        /**
         * The Boolean is the like state to display after the toggle.
         */
        fun thumbUpNotify(isThumbUp: Boolean)
    }
}
