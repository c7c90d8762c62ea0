/*
 * Drives the nickname edit screen: init fills title, hint, current nick and a 10-character limit,
 * and setInfo validates input, posts it, then updates the cached user, broadcasts a refresh event
 * and closes the screen.
 */
package com.velsavia.baby.component.my.presenter

import android.text.TextUtils
import com.velsavia.baby.component.my.view.ISetNickView
import com.velsavia.baby.event.RefreshUserInfoEvent
import com.velsavia.baby.manager.UserManager
import com.velsavia.baby.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * 昵称
 */
class SetNickPresenter(view: ISetNickView) : SetInfoPresenter(view) {


    init {
        view.setCustomTitle("昵称")
        view.setHint("昵称")
        view.setUserData(UserManager.getInstance().nick)
        view.setInputLength(10)
    }

    override fun setInfo(info: String) {
        if (TextUtils.isEmpty(info)) {
            ToastUtils.showToast("请输入昵称")
            return
        }
        // Same limit of 10 as setInputLength, so a 10-character nick passes and an 11-character
        // one is rejected before any request.
        if (info.length > 10) {
            ToastUtils.showToast("昵称长度超过限制")
            return
        }

        requestNetData(setNick(info),{
            val user = UserManager.getInstance().user
            user.nick = info
            UserManager.getInstance().saveUserData(user)
            EventBus.getDefault().post(RefreshUserInfoEvent())
            ToastUtils.showToast("修改成功")
            view.getActivity().finish()
        })
    }
}
