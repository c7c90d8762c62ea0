/*
 * Loads list pages through a CollectionMoudle for the current page and turns each JSON response
 * into beans chosen by type.
 */
package com.velsavia.baby.component.collction

import com.velsavia.baby.base.BaseListPresenter
import com.velsavia.baby.base.BaseViewList
import com.velsavia.baby.component.bean.EvaluationBean
import com.velsavia.baby.component.bean.HotDiscussBean
import com.velsavia.baby.component.information.bean.InformationBean

import org.json.JSONObject

import rx.Observable

open class CollectionPresenter(moudle: CollectionMoudle, view: BaseViewList, var type: Int, var emptyMsgId: Int) : BaseListPresenter(view) {
    companion object {
        val TYPE_NEWS = 0
        val TYPE_HOT_TOPIC = 1
        val TYPE_EVALUATION = 2
    }
    var moudle: CollectionMoudle = moudle

    override fun obtainList(): Observable<String> {
        return moudle.obtainList(page)
    }

    override fun listParse(s: String): MutableList<*> {
        // The response must be a JSON object with a "list" field, otherwise getString throws
        // JSONException.
        val list = JSONObject(s).getString("list")
        // These types run from 0 to 2 and differ from the 1 to 3 type that CollectionMoudle sends;
        // any value other than 0 and 1 parses as evaluations.
        return when(type) {
            TYPE_NEWS -> InformationBean.DataBean.parse(list)
            TYPE_HOT_TOPIC -> HotDiscussBean.parse(list)
            else -> EvaluationBean.parse(list)
        }
    }

    override fun listEmptyMsg(): String {
       return getString(emptyMsgId)
    }
}
