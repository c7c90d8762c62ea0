/*
 * Validates recipient details for a trial item, then sends a pay or share-receive request through
 * the inherited requestNetData and reports the outcome to the view. The constructor casts the
 * given view to TrialPayView, so any other BaseView fails at construction. A failed check shows a
 * toast and builds no request.
 */
package com.velsavia.baby.component.trial.presenter

import com.velsavia.baby.R
import com.velsavia.baby.base.BasePresenterImpl
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.trial.TrialPayView
import com.velsavia.baby.component.trial.moudle.TrialPayMoudle
import com.velsavia.baby.utils.NumUtils
import com.velsavia.baby.utils.ToastUtils

class TrialPayPresenter(mView: BaseView) : BasePresenterImpl(mView), TrialPayMoudle {
    var payView: TrialPayView


    init {
        this.payView = mView as TrialPayView
    }

    /**
     * The recipient is checked for being blank after trimming, then the phone with
     * NumUtils.isMobile; the request is built only when both pass.
     */
    fun pay(trialId: Int, addressee: String, phone: String) {
        if (addressee.trim().isEmpty()) ToastUtils.showToast("请填写收件人")
        else if (!NumUtils.isMobile(phone)) ToastUtils.showToast(R.string.toast_login_mobile_error)
        else
            requestNetData(mPay(trialId, addressee, phone),
                    { parse(it) },
                    { c, s -> payFail(c, s) })
    }

    /**
     * The response body is not read; any successful reply counts as paid.
     */
    fun parse(result: String?) {
        payView.paySuccess()
    }

    fun payFail(code: Int, msg: String): Boolean {
        // Only an exact match of this one message calls payFial; every other message is shown as a
        // toast.
        when (msg) {
            "幸福币有点少，看如何赚取" -> payView.payFial()
            else -> payView.toast(msg)
        }
        return true
    }


    /**
     * The address is checked before the recipient and phone, and no failure callback is passed.
     */
    fun payShare(trialId: Int, addressee: String, phone: String, address: String) {
        if (address.trim().isEmpty()) ToastUtils.showToast("请填写详细地址")
        else if (addressee.trim().isEmpty()) ToastUtils.showToast("请填写收件人")
        else if (!NumUtils.isMobile(phone)) ToastUtils.showToast(R.string.toast_login_mobile_error)
        else
            requestNetData(mPayShare(trialId, addressee, phone, address), { payView.receiveSuccess() })
    }


}
