/*
 * Fetches one 15-item page of a list from its url.
 */
package com.velsavia.baby.component.collction

import com.velsavia.baby.base.BaseMoudle
import com.lzy.okgo.model.HttpParams

import rx.Observable

class CollectionMoudle(var url: String, var type: Int = 0) : BaseMoudle {
    fun obtainList(page: Int): Observable<String> {
        return rxGet(url, obtainParam().apply {
            put("pageSize", 15)
            put("pageNum", page)
            // A type of 0 leaves the parameter out; with type 2 and page 3, the request sends
            // pageSize=15, pageNum=3 and type=2.
            if (type != 0)put("type", type)
        })
    }
}
