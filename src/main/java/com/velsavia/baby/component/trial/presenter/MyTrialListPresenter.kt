/*
 * Feeds BaseListPresenter the user's own trial orders: the base supplies page to obtainList, and
 * listParse maps the reply's list array to TrialOrderBean items.
 */
package com.velsavia.baby.component.trial.presenter

import com.velsavia.baby.base.BaseListPresenter
import com.velsavia.baby.base.BaseViewList
import com.velsavia.baby.component.bean.TrialOrderBean
import com.velsavia.baby.component.trial.moudle.MyTrialListMoudle
import com.velsavia.baby.utils.GsonUtils
import org.json.JSONObject
import rx.Observable

/**
 * description: 体验订单列表
 */

class MyTrialListPresenter(mView: BaseViewList) : BaseListPresenter(mView), MyTrialListMoudle {

    override fun obtainList(): Observable<String> {
        return obtainMyTrialList(page)
    }

    /**
     * Parses the same response shape as the shared list, so both lists reuse TrialOrderBean.
     */
    override fun listParse(s: String): List<*> {
        val list = JSONObject(s).getString("list")
        return GsonUtils.parseJsonArrayWithGson(list,Array<TrialOrderBean>::class.java)
    }
}
