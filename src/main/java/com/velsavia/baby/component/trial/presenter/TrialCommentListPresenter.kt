/*
 * Loads one trial's comments as a paged list, choosing between the zan list and the complain list
 * by the isZan flag.
 */
package com.velsavia.baby.component.trial.presenter

import com.velsavia.baby.base.BaseListPresenter
import com.velsavia.baby.base.BaseViewList
import com.velsavia.baby.component.bean.CommentBean
import com.velsavia.baby.component.trial.moudle.TrialCommentListMoudle
import com.velsavia.baby.utils.GsonUtils
import org.json.JSONObject
import rx.Observable

class TrialCommentListPresenter(mView: BaseViewList, trialId: Int, isZan: Boolean) : BaseListPresenter(mView), TrialCommentListMoudle {

    var isZan = isZan
    var trialId = trialId

    /**
     * Reads isZan and trialId on every call, so changing either var affects the next page request.
     */
    override fun obtainList(): Observable<String> {
        return if (isZan) {
            obtainZanList(trialId, page)
        } else obtainComplainList(trialId, page)
    }

    /**
     * Extracts the list array from the reply and parses it into CommentBean items.
     */
    override fun listParse(s: String): List<*> {
        val list = JSONObject(s).getString("list")
        return GsonUtils.parseJsonArrayWithGson(list,Array<CommentBean>::class.java)
    }
}
