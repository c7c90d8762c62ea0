/*
 * Feeds the trial home list to the refresh-list base class. obtainFirst returns the ads request,
 * which firstParse handles. obtainList requests the base class's current page, which listParse
 * turns into TrialBean items.
 */
package com.velsavia.baby.component.trial.presenter

import com.velsavia.baby.base.ARefreshListPresenter
import com.velsavia.baby.base.BaseViewList
import com.velsavia.baby.component.bean.TrialBean
import com.velsavia.baby.component.information.InformationContract
import com.velsavia.baby.component.information.bean.TopAdsBean
import com.velsavia.baby.component.trial.moudle.TrialHomeMoudle
import com.velsavia.baby.utils.GsonUtils
import org.json.JSONObject
import rx.Observable

class TrialHomePresenter(baseViewList: BaseViewList) : ARefreshListPresenter(baseViewList),
        TrialHomeMoudle {

    override fun obtainFirst(): Observable<String> {
        return obtainAds()
    }

    override fun obtainList(): Observable<String> {
        return obtainList(page)
    }

    override fun firstParse(s: String) {
        // The ads reach the view through a cast to InformationContract.AdsView, so the list view
        // must implement it.
        val list = GsonUtils.parseJsonArrayWithGson(s, Array<TopAdsBean>::class.java)
        (baseViewList as InformationContract.AdsView).setAds(list)
    }

    override fun listParse(s: String): List<*> {
        // The page response is a JSON object whose "list" field holds the trial array.
        return GsonUtils.parseJsonArrayWithGson(JSONObject(s).getString("list"), Array<TrialBean>::class.java)
    }

}
