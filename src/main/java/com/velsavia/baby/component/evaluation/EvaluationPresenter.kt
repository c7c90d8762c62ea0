/*
 * Drives the evaluation screen by supplying the banner request and the paged list request, then
 * parsing their JSON responses: banners are passed to the view as ads, and list pages are read
 * from the "list" field.
 */
package com.velsavia.baby.component.evaluation

import com.velsavia.baby.base.ARefreshListPresenter
import com.velsavia.baby.base.BaseViewList
import com.velsavia.baby.component.bean.EvaluationBean
import com.velsavia.baby.component.information.InformationContract
import com.velsavia.baby.component.information.bean.TopAdsBean
import com.velsavia.baby.utils.GsonUtils

import org.json.JSONObject

class EvaluationPresenter(view: BaseViewList) : ARefreshListPresenter(view), EvaluationMoudle {
    /**
     * The view must also implement AdsView, because otherwise this cast fails when the presenter
     * is constructed.
     */
    var adView: InformationContract.AdsView = view as InformationContract.AdsView
    override fun obtainFirst()= obtainAds()

    override fun obtainList() = obtainEvaluatoinList(page)

    override fun firstParse(s: String) {
        adView.setAds(GsonUtils.parseJsonArrayWithGson(s, Array<TopAdsBean>::class.java))
    }

    override fun listParse(s: String): List<*> {
        return EvaluationBean.parse(JSONObject(s).getString("list"))
    }

    /**
     * Must stay equal to the pageSize sent in obtainEvaluatoinList.
     */
    override fun getPageSize(): Int {
        return 16
    }
}
