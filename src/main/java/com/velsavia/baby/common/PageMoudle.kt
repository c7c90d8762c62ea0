/*
 * Builds a paged list request for one type id and hands the parameters to rxGet, which returns the
 * response as an Observable.
 */
package com.velsavia.baby.common

import com.velsavia.baby.base.BaseMoudleList

class PageMoudle(url: String, type_id: String) : BaseMoudleList(url, type_id) {

    init {
        this.url = url
        this.type_id = type_id
    }

    override fun requestList(name: String, page: Int): rx.Observable<String> {
        val params = obtainParam()
        params.put("type_id", type_id)
        params.put("pageNum", page)
        // Every page asks for 10 items, and callers cannot change this.
        params.put("pageSize", 10)
        return rxGet(url, params)
    }


}
