/*
 * Requests the detail of one product by its id with a single GET; the id is the only added
 * parameter.
 */
package com.velsavia.baby.component.trial.moudle

import com.velsavia.baby.base.BaseMoudle
import rx.Observable

interface TrialDetailMoudle : BaseMoudle {

    /**
     * 试用详情
     */
    fun obtiandetail(id: Int): Observable<String> {
        val httpParams = obtainParam()
        httpParams.put("id", id)
        return rxGet("https://baby-api.example:8080/baby-api/product/detail", httpParams)
    }

}
