/*
 * Base presenter for single-field edit screens: subclasses configure the view and implement
 * setInfo, using the update requests inherited from SetUserInfoMoudle.
 */
package com.velsavia.baby.component.my.presenter

import com.velsavia.baby.base.BasePresenterImpl
import com.velsavia.baby.component.my.moudle.SetUserInfoMoudle
import com.velsavia.baby.component.my.view.ISetNickView

/**
 * 写入信息p层
 */
abstract class SetInfoPresenter(view: ISetNickView) : BasePresenterImpl(view),SetUserInfoMoudle {

    var view:ISetNickView = view

    /**
     * 写入信息
     */
    abstract fun setInfo(info: String)

}
