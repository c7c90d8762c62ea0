/*
 * Builds paged GET requests from the URL and type id given at construction, sending the type id as
 * the numeric kolId.
 */
package com.velsavia.baby.component.kol.moudle

import com.velsavia.baby.base.BaseMoudleList
import com.velsavia.baby.component.kol.KolContract

import rx.Observable

class KolMoudleImpl(url: String, type_id: String) : BaseMoudleList(url, type_id), KolContract.KolMoudle,
        KolContract.KolDtlMoudle {

    var kolId: Int = 0

    init {
        this.url = url
        this.type_id = type_id
        // A type_id that is not a whole number, such as "abc", makes kolId -1 instead of throwing.
        try {
            kolId = type_id.toInt()
        } catch (e: Exception) {
            kolId = -1
        }

    }

    /**
     * Each request asks for one page of 10 items for this kolId.
     */
    override fun requestList(name: String, page: Int): Observable<String> {
        var params = obtainParam()
        params.put("kolId", kolId)
        params.put("pageNum", page)
        params.put("pageSize", 10)
        return rxGet(url, params)
    }

}
