/*
 * Drives the signature edit screen like the nickname one, with a 30-character limit; a successful
 * update is saved to the cached user, announced by event, and the screen closes.
 */
package com.velsavia.baby.component.my.presenter

import com.velsavia.baby.component.my.view.ISetNickView
import com.velsavia.baby.event.RefreshUserInfoEvent
import com.velsavia.baby.manager.UserManager
import com.velsavia.baby.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * 签名
 */
class SetSignPresenter(view: ISetNickView) : SetInfoPresenter(view) {

    init {
        view.setCustomTitle("签名")
        view.setHint("签名")
        view.setUserData(UserManager.getInstance().user.sign)
        view.setInputLength(30)
    }

    override fun setInfo(info: String) {


        // Unlike the nickname check, an empty signature is not rejected and is sent as is.
        if (info.length > 30) {
            ToastUtils.showToast("签名长度超过限制")
            return
        }

        requestNetData(setSign(info),{
            val user = UserManager.getInstance().user
            user.sign = info
            UserManager.getInstance().saveUserData(user)
            EventBus.getDefault().post(RefreshUserInfoEvent())
            ToastUtils.showToast("修改成功")
            view.getActivity().finish()
        })
    }
}
