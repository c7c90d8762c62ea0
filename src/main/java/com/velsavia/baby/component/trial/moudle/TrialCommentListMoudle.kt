/*
 * Fetches paged comment and like lists for one product from the same endpoint, with 15 items per
 * page.
 */
package com.velsavia.baby.component.trial.moudle

import com.velsavia.baby.base.BaseMoudle
import rx.Observable

interface TrialCommentListMoudle : BaseMoudle {

    /**
     * 返点评列表
     */
    fun obtainComplainList(trialId: Int, page: Int): Observable<String> {
        val httpParams = obtainParam()
        httpParams.put("productId", trialId)
        httpParams.put("pageNum", page)
        httpParams.put("pageSize", 15)
        // type selects the list on the shared endpoint: 0 here for comments, 1 in obtainZanList.
        httpParams.put("type", 0)

        return rxGet("https://baby-api.example:8080/baby-api/productComment/list", httpParams)
    }

    /**
     * 赞列表
     */
    fun obtainZanList(trialId: Int, page: Int): Observable<String> {
        val httpParams = obtainParam()
        httpParams.put("productId", trialId)
        httpParams.put("pageNum", page)
        httpParams.put("pageSize", 15)
        // Apart from type, the parameters match obtainComplainList, so both lists page
        // identically.
        httpParams.put("type", 1)

        return rxGet("https://baby-api.example:8080/baby-api/productComment/list", httpParams)
    }

}
