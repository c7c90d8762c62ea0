/*
 * Base presenter whose refresh resets paging and sends obtainFirst() and obtainList() to
 * zipRequest, with firstParse, refreshNext, refreshComplete and refreshError as handlers.
 */
package com.velsavia.baby.base

import rx.Observable

abstract class ARefreshListPresenter(baseViewList: BaseViewList) : BaseListPresenter(baseViewList) {

    abstract fun obtainFirst(): Observable<String>

    abstract fun firstParse(string: String)

    override fun refresh() {
        resetPage()
        zipRequest(obtainFirst(), obtainList() , { firstParse(it) } , {refreshNext(it)}, { refreshComplete() }, {refreshError(it)})
    }


}
