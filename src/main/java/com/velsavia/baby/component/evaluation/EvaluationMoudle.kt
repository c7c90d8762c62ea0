/*
 * Builds the GET requests for evaluation banners and for paged evaluation lists on top of the
 * shared parameter map.
 */
package com.velsavia.baby.component.evaluation

import com.velsavia.baby.base.BaseMoudle

import rx.Observable

interface EvaluationMoudle: BaseMoudle {
    fun obtainAds()= rxGet("https://api.example:8080/baby-api/evaluation/banner",obtainParam())

    fun obtainEvaluatoinList(page: Int): Observable<String> {
        val param= obtainParam().apply {
            // This page size must match the presenter's getPageSize.
            put("pageSize",16)
            put("pageNum",page)
        }
        return rxGet("https://api.example:8080/baby-api/evaluation/list",param)
    }
}
