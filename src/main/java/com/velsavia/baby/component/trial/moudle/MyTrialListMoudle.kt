/*
 * Builds paged GET requests for two per-user lists, each asking for 15 items per page at the page
 * number the caller passes.
 */
package com.velsavia.baby.component.trial.moudle

import com.velsavia.baby.base.BaseMoudle
import rx.Observable

interface MyTrialListMoudle : BaseMoudle {

    /**
     * 我要申请分页列表
     */
    fun obtainMyTrialList(page: Int): Observable<String> {
        val httpParams = obtainParam()
        httpParams.put("pageSize", 15)
        httpParams.put("pageNum", page)
        // Only the application list sends source, fixed at 1; the share list below omits it.
        httpParams.put("source", 1)
        return rxGet("https://baby-api.example:8080/baby-api/productApply/list.user", httpParams)
    }

    /**
     * 我的分享分页列表
     */
    fun obtainMyShareTrialList(page: Int): Observable<String> {
        val httpParams = obtainParam()
        httpParams.put("pageSize", 15)
        httpParams.put("pageNum", page)
        return rxGet("https://baby-api.example:8080/baby-api/productShare/receive.user", httpParams)
    }

}
