/*
 * Defines the contract between the kol screens' views, presenters and network modules. The module
 * interfaces fill the params from obtainParam and return the raw response body as an
 * Observable<String> from rxGet or rxPost. Callers subscribe and parse the string themselves, then
 * pass the results to the view interfaces.
 */
package com.velsavia.baby.component.kol

import com.velsavia.baby.base.BaseMoudle
import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.information.bean.KolBean
import com.lzy.okgo.model.HttpParams
import rx.Observable

interface KolContract {

    interface KolListMoudle : BaseMoudle {
        /**
         * Page size is fixed at 15 here, in followed and in requestList, so each step of pageNum
         * moves the result window by 15 items.
         */
        fun kolList(page: Int): Observable<String> {
            val params = obtainParam()
            params.put("pageSize", 15)
            params.put("pageNum", page)
            return rxGet("https://api.babyapp.example:8080/baby-api/kolUser/list", params)
        }

        fun followed(page: Int): Observable<String> {
            val params = obtainParam()
            params.put("pageSize", 15)
            params.put("pageNum", page)
            return rxGet("https://api.babyapp.example:8080/baby-api/follower/list.user", params)
        }
    }

    interface KolMoudle : BaseMoudle {
        fun requestList(kolId: Int, page: Int): Observable<String> {
            val params = obtainParam()
            params.put("kolId", kolId)
            params.put("pageNum", page)
            params.put("pageSize", 15)
            return rxGet("https://api.babyapp.example:8080/baby-api/news/list", params)
        }

        /**
         * The id goes under "id", not "kolId". KolFollowManager sends this same request to both
         * follow and unfollow.
         */
        fun follow(kolId: Int): Observable<String> {
            val params = obtainParam()
            params.put("id", kolId)
            return rxPost("https://api.babyapp.example:8080/baby-api/follower/toogle.user", params)
        }
    }

    interface KolView : BaseView {
        fun kolDataNotify()
    }
    interface KolDtlMoudle : BaseMoudle {

        fun obtainKolDtl(kolId: Int): Observable<String> {
            val params = obtainParam()
            params.put("id", kolId)
            return rxGet("https://api.babyapp.example:8080/baby-api/kolUser/detail", params)
        }
    }

    interface KolDtlPresenter : BasePresenter {
        fun obtainKolDtl()
    }

    interface KolDtlView : BaseView {
        fun notifyKolDtlData(bean: KolBean)
        fun setTotal(total: Int)
    }
}
