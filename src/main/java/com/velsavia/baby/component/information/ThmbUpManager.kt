/*
 * Sends like and unlike requests for articles and keeps a like state per article id, reached
 * through the singleton returned by get(). Both thmbUp variants skip the call when no user is
 * logged in or when the same bean already has a request in flight. They run the request on the IO
 * scheduler and handle results on the main thread. parse adjusts the bean's likeNum by one, stores
 * is_zan and posts the bean on EventBus, and completion then posts a CollectionListRefreshEvent.
 * thmbUpMap is filled by push and emptied by logout, and thmbUp never touches it.
 */
package com.velsavia.baby.component.information

import com.velsavia.baby.MyApplicationLike
import com.velsavia.baby.R
import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.articleDetail.ArticleDetailContract
import com.velsavia.baby.component.information.bean.ArticleBeanEvent
import com.velsavia.baby.event.CollectionListRefreshEvent
import com.velsavia.baby.manager.UserManager
import com.velsavia.baby.utils.L
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Acts as its own model for obtainThumbUp; setView does nothing because each thmbUp call receives
 * the view to report to.
 */
class ThmbUpManager :ArticleDetailContract.ThumbUpMoudle,BasePresenter{

    override fun setView(view: BaseView) {
    }
    interface OnFinishPraiseListener{
        fun showPraise()
    }
    /**
     * Holds beans with a request in flight, matched by ArticleBeanEvent's equals. A bean is
     * removed in both onCompleted and onError, so a finished or failed request lets it be sent
     * again.
     */
    private val pendingRequests = mutableListOf<ArticleBeanEvent>()
    val thmbUpMap:MutableMap<Int,ArticleBeanEvent> by lazy {
        HashMap<Int,ArticleBeanEvent>()
    }
    fun push(bean: ArticleBeanEvent) {
        // A later bean with the same articleId replaces the earlier one.
        thmbUpMap.put(bean.articleId,bean)
    }
    fun logout(){
        thmbUpMap.clear()
    }
    fun getArticleBeanEvent(id:Int)=thmbUpMap[id]

    private object Instance{
        val manager=ThmbUpManager()
    }

    companion object {
        fun get():ThmbUpManager{
            return Instance.manager
        }
    }
    fun thmbUp(bean: ArticleBeanEvent, view: BaseView,type:Int){
        // Returns without any toast or callback when no user is logged in.
        if(!UserManager.getInstance().isLogin(MyApplicationLike.instance))return
        if(pendingRequests.contains(bean))return
        pendingRequests.add(bean)
        obtainThumbUp(bean.articleId,type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<String>() {
                    override fun onCompleted() {
                        pendingRequests.remove(bean)
                        // Errors thrown in onNext are caught there, so this refresh event is
                        // posted even when the body could not be parsed.
                        EventBus.getDefault().post(CollectionListRefreshEvent(bean.articleId))
                    }

                    override fun onError(e: Throwable?) {
                        pendingRequests.remove(bean)
                        handleLoginError(e,view)
                    }

                    override fun onNext(t: String?) {
                        try {
                            if(t!=null){
                                parse(t, bean)
                            }else {
                                view.toast(getString(R.string.requestFail))
                            }

                        }catch (e:Exception){
                            L.e(e.message)
                            view.toast(getString(R.string.parseDataError))
                        }
                    }
                })
    }

    fun thmbUp(bean: ArticleBeanEvent, view: BaseView?,listener:OnFinishPraiseListener,type:Int){
        if(!UserManager.getInstance().isLogin(MyApplicationLike.instance))return
        if(pendingRequests.contains(bean))return
        pendingRequests.add(bean)
        obtainThumbUp(bean.articleId,type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<String>() {
                    override fun onCompleted() {
                        pendingRequests.remove(bean)
                        EventBus.getDefault().post(CollectionListRefreshEvent(bean.articleId))
                    }

                    override fun onError(e: Throwable?) {
                        pendingRequests.remove(bean)
                        handleLoginError(e,view)
                    }

                    override fun onNext(t: String?) {
                        try {
                            if(t!=null){
                                val json = JSONObject(t)
                                // is_zan is read here before parse reads it again. A missing or
                                // non-integer field throws, which skips both the listener and
                                // parse and ends in the parseDataError toast.
                                if (json.getInt("is_zan")==1&&listener!=null){
                                    listener.showPraise()
                                }
                                parse(t, bean)

                            }else {
                                view?.toast(getString(R.string.requestFail))
                            }

                        }catch (e:Exception){
                            L.e(e.message)
                            view?.toast(getString(R.string.parseDataError))
                        }
                    }
                })
    }

    private fun parse(t: String, bean: ArticleBeanEvent) {
        // For example, likeNum 5 becomes 6 when is_zan is 1 and becomes 4 for any other value. The
        // same bean instance is changed in place and then posted, so subscribers see the new
        // count.
        val isZan = JSONObject(t).getInt("is_zan")
        if(isZan==1){
            bean.likeNum++
        }else{
            bean.likeNum--
        }
        bean.is_zan=isZan
        EventBus.getDefault().post(bean)
    }
}
