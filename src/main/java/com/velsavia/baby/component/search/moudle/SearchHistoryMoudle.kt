/*
 * Supplies search-screen data: a GET for hot searches returned as an Observable of the raw
 * response, and stored history rows read from the database.
 */
package com.velsavia.baby.component.search.moudle

import com.velsavia.baby.base.BaseMoudle
import com.velsavia.baby.component.db.DataBaseHelper
import com.velsavia.baby.component.search.bean.DBSearchHistoryBean
import rx.Observable

class SearchHistoryMoudle : BaseMoudle {

    fun obtainHotSearch(): Observable<String> {
        return rxGet("https://api.example:8080/baby-api/search/hot",
                obtainParam())
    }

    fun obtainHistorySearch(): MutableList<DBSearchHistoryBean> {
        val queryForAll = DataBaseHelper.getHelper().searchHistoryBeanDao.queryForAll()
        // Reversed in place, so rows come out opposite to queryForAll's order.
        queryForAll.reverse()
        return queryForAll
    }

}
