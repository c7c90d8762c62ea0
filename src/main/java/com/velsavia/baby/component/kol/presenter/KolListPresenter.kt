/*
 * Plain KOL list: the base presenter requests each page through kolList and parses it into KolBean
 * items.
 */
package com.velsavia.baby.component.kol.presenter

import com.velsavia.baby.base.BaseListPresenter
import com.velsavia.baby.base.BaseViewList
import com.velsavia.baby.component.information.bean.KolBean
import com.velsavia.baby.component.kol.KolContract
import rx.Observable

/**
 * KOL列表P层
 */

class KolListPresenter(baseViewList: BaseViewList) : BaseListPresenter(baseViewList), KolContract.KolListMoudle {
    /**
     * 获取列表的Observable
     */
    override fun obtainList(): Observable<String> {
        return kolList(page)
    }

    /**
     * 解析
     */
    override fun listParse(s: String): List<*> {
        // Nothing is kept locally and no total is read.
        return KolBean.parse(s)
    }
}
