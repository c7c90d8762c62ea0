/*
 * Presenter for a detail screen that shows one of three content kinds, chosen by the type given at
 * construction. The detail JSON is fetched through the module and parsed into the matching bean
 * for the view. Vote, candy, thumb-up and store actions send a request only when the user is
 * logged in. Share callbacks report a gain using the id and type stored at construction.
 */
package com.velsavia.baby.component.articleDetail.presenter

import android.view.View

import com.velsavia.baby.base.BasePresenterImpl
import com.velsavia.baby.component.articleDetail.ArticleDetailContract
import com.velsavia.baby.component.articleDetail.bean.ArticleDetailBean
import com.velsavia.baby.component.articleDetail.moudle.ArticleCommentMoudle
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity
import com.velsavia.baby.component.bean.CommentBean
import com.velsavia.baby.component.bean.EvaluationBean
import com.velsavia.baby.component.bean.HotDiscussBean
import com.velsavia.baby.component.information.bean.InformationBean
import com.velsavia.baby.manager.HistoryManager
import com.velsavia.baby.manager.UserManager
import com.velsavia.baby.utils.GsonUtils
import com.umeng.socialize.bean.SHARE_MEDIA

class ArticleDetailPresenterImpl : BasePresenterImpl, ArticleDetailContract.ArticleDetailPresenter, ArticleDetailContract.ThumbUpPresenter, ArticleDetailContract.ThumbUpMoudle, ArticleCommentMoudle {

    var dataId: Int = 0
    var view: ArticleDetailContract.ArticleDetailView
    /**
     * Chooses the module's detail endpoint and the parse branch, gates recommendations, and is
     * sent as modelType when a share is reported.
     */
    var type: Int = 0
    var zanView: ArticleDetailContract.ThumbUpView
    var moudle: ArticleDetailContract.ArtilceDetailMoudle

    constructor(moudle: ArticleDetailContract.ArtilceDetailMoudle, id: Int, view: ArticleDetailContract.ArticleDetailView, type: Int) : super(view) {
        this.moudle = moudle
        this.view = view
        // The view must also implement ThumbUpView, or this cast throws and the presenter cannot
        // be built.
        this.zanView = view as ArticleDetailContract.ThumbUpView
        this.dataId = id
        this.type = type
    }

    override fun onCancel(platform: SHARE_MEDIA?) {
    }

    override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
    }

    /**
     * Only a successful share is reported; a cancelled or failed share does nothing. It uses the
     * stored dataId and type, not values from any later call.
     */
    override fun onResult(platform: SHARE_MEDIA?) {
        view.toast("分享成功")
        shareCallBack(dataId, type)
    }

    override fun onStart(platform: SHARE_MEDIA?) {
    }

    override fun shareCallBack(id: Int, type: Int) {
        val params = obtainParam()
        params.put("dataId", id)
        params.put("modelType", type)
        // The success handler is empty, so the server's reply is ignored.
        requestNetDataSlience(rxPost("https://babyapp.example:8080/baby-api/candy/shareGains.user", params), {})
    }

    override fun vote(type: Int) {
        // If isLogin returns false, no request is sent and the view is not updated from here.
        if (UserManager.getInstance().isLogin(view.getActivity())) {
            requestNetDataSlience(moudle.vote(type), { view.vote(type) })
        }
    }

    override fun collectCandy(id: Int) {
        if (UserManager.getInstance().isLogin(view.getActivity())) {
            requestNetDataSlience(moudle.addCandy(id, type), { view.candyCollected() })
        }
    }

    override fun obtainComment(id: Int) {
        // Always asks for page 1, with the id passed in but the stored type.
        requestNetDataSlience(obtainCommentList(1, id, type), { parseComment(it) })
    }

    fun parseComment(string: String) {
        // The list and the total are both parsed from the same response string.
        view.setComment(CommentBean.parseList(string), CommentBean.parseTotal(string))
    }

    override fun obtainRcmd(id: String) {
        // Only articles have recommendations; hot topics and evaluations hide that section instead
        // of sending a request.
        if (type == ArticleDetailActivity.TYPE_ARTICLE) {
            requestNetDataSlience(moudle.obtainRcmd(id), { parseRcmd(it) })
        } else {
            view.hideRcmd()
        }
    }

    fun parseRcmd(string: String) {
        view.setRcmd(InformationBean.DataBean.parse(string))
    }

    override fun thumbUp(id: Int) {
        if (UserManager.getInstance().isLogin(view.getActivity())) {
            requestNetDataSlience(obtainThumbUp(id, type), { parseThumbUp(it) })
        }
    }

    fun parseThumbUp(string: String) {
        // The response text is not read, so any successful reply marks the item as thumbed up.
        zanView.thumbUpNotify(true)
    }

    override fun store(id: Int, v: View?) {
        if (UserManager.getInstance().isLogin(view.getActivity())) {
            requestNetDataSlience(moudle.obtainArticleStore(type), { parseStore(it) }, clickAble = v)
        }
    }

    fun parseStore(string: String) {
        // As with thumb-up, the reply content is not checked before reporting success.
        view.storeSuccess(true)
    }

    override fun putBorseHistory(bean: InformationBean.DataBean) {
        HistoryManager.saveData(bean)
    }

    override fun obtainArticleDetailData() {
        //根据modeType确定接口
        requestNetData(moudle.obtainDetail(type), { parse(it) })
    }

    fun parse(string: String) {
        // There is no else branch, so for a type outside these three the response is dropped and
        // the view gets no bean.
        when (type) {
            ArticleDetailActivity.TYPE_ARTICLE -> parseArticle(string)
            ArticleDetailActivity.TYPE_HOT_TOPIC -> parseHopTopic(string)
            ArticleDetailActivity.TYPE_EVALUATION -> parseEvaluation(string)
        }
    }

    fun parseArticle(string: String) {
        val bean = GsonUtils.parseJsonWithGson(string, ArticleDetailBean::class.java)
        // Both push calls run before the bean reaches the view.
        bean.pushArticleBeanEvent()
        bean.pushKolBean()
        view.setArticleBean(bean)
    }

    fun parseHopTopic(string: String) {
        val bean = GsonUtils.parseJsonWithGson(string, HotDiscussBean::class.java)
        view.setHotTopicBean(bean)
    }

    fun parseEvaluation(string: String) {
        val bean = GsonUtils.parseJsonWithGson(string, EvaluationBean::class.java)
        view.setEvaluationBean(bean)
    }
}
