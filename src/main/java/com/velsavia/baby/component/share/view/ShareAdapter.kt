/*
 * Lets any implementer that supplies an Activity ask the Umeng share API whether a platform's app
 * is installed.
 */
package com.velsavia.baby.component.share.view

import android.app.Activity

import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

interface ShareAdapter {
    fun getActivity():Activity

    fun checkInstall(media:SHARE_MEDIA):Boolean{
        return UMShareAPI.get(getActivity()).isInstall(getActivity(), media)
    }
}
