/*
 * Callbacks reporting a failed payment request, a payment and a successful claim.
 */
package com.velsavia.baby.component.trial

import com.velsavia.baby.base.BaseView

interface TrialPayView : BaseView {

    /**
     * 请求支付失败
     */
    fun payFial()

    /**
     * 获取支付
     */
    fun paySuccess()

    /**
     * 领取成功
     */
    fun receiveSuccess()
}
