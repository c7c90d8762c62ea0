/*
 * Builds the keyword-search GET request: base parameters plus word, page number and page size.
 */
package com.velsavia.baby.component.search.moudle

import com.velsavia.baby.base.BaseMoudle
import rx.Observable

/**
 * 查询
 */
interface SearchNewsMoudle : BaseMoudle {

    fun requestList(name: String, page: Int): Observable<String> {
        val obtainParam = obtainParam()
        obtainParam.put("word", name)
        obtainParam.put("pageNum", page)
        // Every request sends 15 as pageSize, whatever page is asked for.
        obtainParam.put("pageSize", 15)

        return rxGet("https://api.example:8080/baby-api/search/search",
                obtainParam)
    }

}
