/*
 * Drives a follow feed that has both a KOL list and an article list. refresh relays the follow
 * module's Message stream through an outer Observable that is subscribed on io and observed on the
 * main thread. Each Message's what decides whether its JSON obj is parsed as KOLs or as articles.
 * Parsed KOLs are matched against KolFollowManager so that one shared instance per kol_id is used.
 * thumbUp sends a silent request and updates the bean's like count and like state from the
 * returned is_zan before notifying the view.
 */
package com.velsavia.baby.component.information.presenter

import android.os.Message
import com.velsavia.baby.base.BaseMoudleList
import com.velsavia.baby.base.BasePresenterList
import com.velsavia.baby.base.BaseViewList
import com.velsavia.baby.component.articleDetail.ArticleDetailContract
import com.velsavia.baby.component.information.InformationContract
import com.velsavia.baby.component.information.bean.InformationBean
import com.velsavia.baby.component.information.bean.KolBean
import com.velsavia.baby.component.information.moudle.FollowMoudleImpl
import com.velsavia.baby.component.kol.KolFollowManager
import com.velsavia.baby.manager.UserManager
import com.velsavia.baby.utils.GsonUtils
import org.json.JSONObject
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FollowPresenterImpl constructor(mView: BaseViewList, baseMoudleList: BaseMoudleList) : BasePresenterList(mView, baseMoudleList), InformationContract.FollowPresenter, ArticleDetailContract.ThumbUpMoudle {

    var flMoudle: InformationContract.FollowMoudle

    var flView: InformationContract.FollowView

    var zanView: ArticleDetailContract.ThumbUpView

    init {
        // The constructor arguments must also implement FollowMoudle, FollowView and ThumbUpView,
        // otherwise these casts throw ClassCastException at construction.
        flMoudle = baseMoudleList as InformationContract.FollowMoudle
        flView = mView as InformationContract.FollowView
        zanView = mView as ArticleDetailContract.ThumbUpView
    }

    fun thumbUp(t: InformationBean.DataBean, id: Int) {
        requestNetDataSlience(obtainThumbUp(id, 1), { parseThumbUp(it, t) })
    }

    fun parseThumbUp(string: String, bean: InformationBean.DataBean) {
        var dataInfo = JSONObject(string)

        // getInt throws JSONException when the response lacks is_zan.
        var isZan = dataInfo.getInt("is_zan")
        // With like_num 10, is_zan 1 gives 11 and is_zan 0 gives 9. The count is adjusted before
        // is_zan is stored on the bean.
        if (isZan == 0) {
            //降低赞数
            bean.like_num = bean.like_num - 1
        } else {
            //提高赞数
            bean.like_num = bean.like_num + 1
        }
        bean.is_zan = isZan

        // Any nonzero is_zan is reported to the view as liked.
        zanView.thumbUpNotify(isZan != 0)

    }

    override fun refresh() {

        Observable.create(object : Observable.OnSubscribe<Message> {
            override fun call(sub: Subscriber<in Message>) {

                // The inner subscription runs on the io thread chosen by the outer subscribeOn,
                // and each event is forwarded unchanged.
                flMoudle.refreshList().subscribe(object : Subscriber<Message>() {
                    override fun onCompleted() {
                        sub.onCompleted()
                    }

                    override fun onError(e: Throwable) {
                        sub.onError(e)
                    }

                    override fun onNext(t: Message) {
                        sub.onNext(t)
                    }
                })
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Message>() {
                    override fun onNext(t: Message?) {
                        // A null Message, or an obj that is not a String, makes this cast throw.
                        var data = t?.obj as String
                        var what = t.what

                        if (what == FollowMoudleImpl.DATA_KOL) {
                            flView.addKolData(parseKolData(data))

                            // When no user is logged in, the article list is cleared each time KOL
                            // data arrives.
                            if (!UserManager.getInstance().isLogin) {
                                baseViewList?.reset(emptyList<Any>())
                            }

                        } else if (what == FollowMoudleImpl.DATA_ARTICLE) {

                            baseViewList?.reset(parse(data))
                            // The page counter advances only after an article batch, not after KOL
                            // data.
                            page++
                        }


                    }

                    // The refresh is reported as successful only on completion, after every
                    // Message has been handled.
                    override fun onCompleted() {
                        baseViewList?.refreshFinish(true)
                        baseViewList?.hideProgress()
                    }

                    override fun onError(e: Throwable?) {
                        baseViewList?.hideProgress()
                        handleError(e, baseViewList)
                        baseViewList?.refreshFinish(false)
                    }

                })
    }

    fun parseKolData(string: String?): MutableList<KolBean> {
        var parseJsonArrayWithGson = GsonUtils.parseJsonArrayWithGson(string, Array<KolBean>::class.java)

        // Unknown KOLs go into the shared manager; known ones are replaced by the managed instance
        for ((index, bean) in parseJsonArrayWithGson.withIndex()) {
            var kol = KolFollowManager.get().getKol(bean.kol_id)

            if (kol == null) {
                KolFollowManager.get().push(bean)
            } else {
                // The managed instance replaces the freshly parsed bean in place, so the view
                // receives the shared object.
                parseJsonArrayWithGson[index] = kol
            }
        }
        return parseJsonArrayWithGson
    }

    /**
     * refresh uses this to turn article Messages into rows for reset.
     */
    override fun parse(string: String?): MutableList<InformationBean.DataBean> {
        return InformationBean.parse(string).data
    }
}
