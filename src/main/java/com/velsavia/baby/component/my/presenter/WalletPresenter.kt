/*
 * Loads the wallet's candy statistics and hands five gain counts to the view once the request
 * succeeds.
 */
package com.velsavia.baby.component.my.presenter

import com.velsavia.baby.base.BasePresenterImpl
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.my.moudle.WalletMoudle
import com.velsavia.baby.component.my.view.IWalletView
import com.velsavia.baby.utils.JsonUtils
import org.json.JSONObject

class WalletPresenter(view: BaseView) : BasePresenterImpl(view), WalletMoudle {

    /**
     * The BaseView passed in must be an IWalletView, or construction throws ClassCastException.
     */
    val walletView = view as IWalletView

    fun initData(){
        requestNetData(candyDetail(),{ parse(it) })
    }

    fun parse(json: String){
        // Expects a JSON object string; the five gains are read by key in the order setValue takes
        // them.
        val obj = JSONObject(json)
        walletView.setValue(
                JsonUtils.getInt(obj,"likeGains"),
                JsonUtils.getInt(obj,"collectionGains"),
                JsonUtils.getInt(obj,"readGains"),
                JsonUtils.getInt(obj,"shareGains"),
                JsonUtils.getInt(obj,"inviteGains")
                )
    }
}
