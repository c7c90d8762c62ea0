/*
 * Loads a trial product's details and its two comment lists and passes the parsed results to the
 * screen. obtainDetail sends one request, parses it with Gson into a TrialBean and passes it to
 * setTrial. obtainComment fires two independent silent requests for page 1, one feeding setZanList
 * and the other setComplainList.
 */
package com.velsavia.baby.component.trial.presenter

import com.velsavia.baby.base.BasePresenterImpl
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.bean.CommentBean
import com.velsavia.baby.component.bean.TrialBean
import com.velsavia.baby.component.trial.TrialDetailView
import com.velsavia.baby.component.trial.moudle.TrialCommentListMoudle
import com.velsavia.baby.component.trial.moudle.TrialDetailMoudle
import com.velsavia.baby.utils.GsonUtils

class TrialDetailPresenter(mView: BaseView) : BasePresenterImpl(mView),
        TrialDetailMoudle,
        TrialCommentListMoudle {
    /**
     * The cast throws when the presenter is built unless the given view is a TrialDetailView.
     */
    var detailView: TrialDetailView = mView as TrialDetailView

    fun obtainDetail(id: Int) {
        // An id of -1 gets a toast and no request.
        if (id == -1) {
            detailView.toast("商品id无效")
            return
        }
        requestNetData(obtiandetail(id), { parse(it) })
    }

    fun obtainComment(id: Int) {
        requestNetDataSlience(obtainZanList(id, 1), { parseZan(it) })
        requestNetDataSlience(obtainComplainList(id, 1), { parseComplain(it) })
    }

    private fun parseZan(result: String) {
        detailView.setZanList(CommentBean.parseList(result))
    }

    private fun parseComplain(result: String) {
        detailView.setComplainList(CommentBean.parseList(result))
    }

    fun parse(s: String) {
        val trial = GsonUtils.parseJsonWithGson(s, TrialBean::class.java)
        detailView.setTrial(trial)
    }
}
