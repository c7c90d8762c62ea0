/*
 * Defines the contract a view gives its presenter: progress display, toasts, the host activity and
 * a retry view.
 */
package com.velsavia.baby.base

import android.app.Activity
import android.view.View

interface BaseView{
    fun setPresenter(presenter: BasePresenter)
    fun showProgress(msg: String)
    fun hideProgress()
    fun getActivity(): Activity
    /**
     * 返回需要一个View，里面包含一个重试按钮
     */
    fun connectFail(): View?
    fun toast(msg: String?)
}
