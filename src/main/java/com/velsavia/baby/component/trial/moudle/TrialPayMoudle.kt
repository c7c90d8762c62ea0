/*
 * Posts a trial application, or a claim on a shared trial, by filling the parameters from
 * obtainParam() and handing them to rxPost, returning its Observable<String>.
 */
package com.velsavia.baby.component.trial.moudle

import com.velsavia.baby.base.BaseMoudle
import com.lzy.okgo.model.HttpParams
import rx.Observable

/**
 * description: 支付相关功能集合
 */

interface TrialPayMoudle : BaseMoudle {

    /**
     * Sends the trial id with the applicant's name and phone; the id goes in as an Int under the
     * key id.
     */
    fun mPay(trialId: Int, name: String, phone: String): Observable<String> {
        val params = obtainParam()
        params.put("id", trialId)
        params.put("name", name)
        params.put("phone", phone)
        return rxPost("https://backend.example:8080/baby-api/product/apply.user", params)
    }

    /**
     * Takes the same fields as mPay plus address, but posts them to a different endpoint.
     */
    fun mPayShare(trialId: Int, name: String, phone: String, address: String):
            Observable<String> {
        val params = obtainParam()
        params.put("id", trialId)
        params.put("name", name)
        params.put("phone", phone)
        params.put("address", address)
        return rxPost("https://backend.example:8080/baby-api/productShare/getSelf.user", params)
    }
}
