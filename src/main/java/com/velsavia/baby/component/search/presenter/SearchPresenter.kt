/*
 * Runs a paged keyword search for a list view: search stores the keyword before refreshing, so
 * obtainList sends it with the inherited page through the SearchNewsMoudle request, and listParse
 * reads the response's "list" field.
 */
package com.velsavia.baby.component.search.presenter

import com.velsavia.baby.base.BaseListPresenter
import com.velsavia.baby.base.BaseViewList
import com.velsavia.baby.component.information.bean.InformationBean
import com.velsavia.baby.component.search.SearchContract
import com.velsavia.baby.component.search.moudle.SearchNewsMoudle
import org.json.JSONObject
import rx.Observable

class SearchPresenter(mView: BaseViewList) : BaseListPresenter(mView), SearchContract.SearchHandler, SearchNewsMoudle {
    var name: String = ""

    override fun search(keyword: String) {
        name = keyword
        refresh()
    }

    override fun listParse(data: String): List<*> {
        return InformationBean.DataBean.parse(JSONObject(data)
                .getString("list"))
    }

    override fun obtainList(): Observable<String> {
        return requestList(name, page)
    }

    override fun refresh() {
        // Any refresh, not only one started by search, shows progress first.
        baseViewList?.showProgress("")
        super.refresh()
    }
}
