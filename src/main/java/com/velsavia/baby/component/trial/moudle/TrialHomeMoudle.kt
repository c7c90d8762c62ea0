/*
 * Loads the paged product list, 15 per page, and the banner image list.
 */
package com.velsavia.baby.component.trial.moudle

import com.velsavia.baby.base.BaseMoudle
import rx.Observable

interface TrialHomeMoudle: BaseMoudle {

    /**
     * 拿到试用名单
     */
    fun obtainList(page: Int): Observable<String> {
        val httpParams = obtainParam()
        httpParams.put("pageSize", 15)
        httpParams.put("pageNum", page)
       return rxGet("https://baby-api.example:8080/baby-api/product/list", httpParams)
    }

    /**
     * 拿到所有广告位图片列表
     */
    fun obtainAds(): Observable<String> {
        // The banner request adds nothing beyond the base parameters from obtainParam.
        return rxGet("https://baby-api.example:8080/baby-api/product/banner", obtainParam())
    }

}
