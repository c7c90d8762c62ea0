/*
 * Declares the contract for the information screens: models that build requests, views that
 * receive parsed beans, and presenters that drive them. Model methods return RxJava Observables of
 * raw response strings, which a presenter must parse before calling the matching view setter.
 * FollowMoudle wraps each response in an Android Message tagged through what and runs several
 * requests in sequence, so one subscriber can tell the results apart.
 */
package com.velsavia.baby.component.information

import android.os.Message
import com.velsavia.baby.base.BaseMoudle
import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.base.BaseViewList
import com.velsavia.baby.component.bean.EvaluationBean
import com.velsavia.baby.component.bean.HotDiscussBean
import com.velsavia.baby.component.bean.TrialBean
import com.velsavia.baby.component.information.bean.CategoryBean
import com.velsavia.baby.component.information.bean.KolBean
import com.velsavia.baby.component.information.bean.TopAdsBean
import com.velsavia.baby.component.information.view.FollowKolAdapter
import rx.Observable

interface InformationContract {
    interface TopLineMoudle:BaseMoudle{
        fun obtainTopAds():Observable<String>{
            return rxGet("https://api.host.example:8080/baby-api/index/recommend",obtainParam())
        }

        /**
         * Sends the caller's page as pageNum next to a fixed pageSize of 15, on top of whatever
         * obtainParam supplies.
         */
        fun obtainNews(page:Int):Observable<String>{
            val params=obtainParam()
            params.put("pageSize",15)
            params.put("pageNum",page)
            return rxGet("https://api.host.example:8080/baby-api/news/list",params)
        }
    }
    interface AdsView : BaseView {
        fun setAds(beans: List<TopAdsBean>)
    }

    interface ChannelView : BaseView {
        fun setChannel(list: List<CategoryBean.CategoryChildBean>)
    }

    interface ChannelPresenter : BasePresenter {
        fun obtianChannel()
    }

    interface ChannelMoudle : BaseMoudle {
        /**
         * Emits channel children that are already parsed, whereas obtainChannel emits a raw string
         * that the caller still has to parse.
         */
        fun obtainDBChannel(): Observable<List<CategoryBean.CategoryChildBean>>
        fun netChannel(): String?
        fun obtainChannel(): Observable<String>
        /**
         * Passes the function itself rather than its result, so when net runs is left to
         * rxReqeust; netChannel fits as the argument.
         */
        fun obtain(net: () -> String?): Observable<String> = rxReqeust(net)
    }

    interface FollowPresenter : BasePresenter

    interface FollowView : BaseViewList {
        fun addKolData(list: MutableList<KolBean>)
    }

    interface TopLineView : BaseViewList,AdsView{
        fun setInconSelf(candy: String, coin: String)
        fun setActivity(beans: List<TopAdsBean>)
        fun setEvaluation(beans: List<EvaluationBean>)
        fun setHotDiscuss(beans: List<HotDiscussBean>)
        fun setTrial(beans: List<TrialBean>)

    }
    interface ArticleItemClickListener :FollowKolAdapter.KolClickListener {

        /**
         * The clicked item arrives as Any, so implementers must cast it to whatever type their
         * list holds.
         */
        fun zanClick(any:Any, id: Int)
    }

    interface FollowMoudle : BaseMoudle {
        /**
         * Subscribers get Messages rather than strings and branch on what to know which response
         * obj carries.
         */
        fun refreshList(): Observable<Message>
        fun netRequestKol(): String?

        /** One request whose result comes as a Message: obj the body, what tells the requests apart. */
        fun obtainMsg(net: () -> String?, what: Int): Observable<Message> =
                rxReqeust(net).map { Message.obtain().apply { this.what = what; obj = it } }

        /** The requests one after another, in the order given. */
        fun obtain(vararg requests: Observable<Message>): Observable<Message> = Observable.concat(Observable.from(requests))

        fun kolList(): Observable<String> {
            return rxGet("https://api.host.example:8080/baby-api/kolUser/recommendList", obtainParam())
        }

        /**
         * Uses the same paging as obtainNews: pageNum comes from the caller and pageSize is fixed
         * at 15.
         */
        fun kolNewsList(page: Int): Observable<String> {
            val params = obtainParam()
            params.put("pageNum", page)
            params.put("pageSize", 15)
            return rxGet("https://api.host.example:8080/baby-api/news/flowList.user", params)
        }

    }
}
