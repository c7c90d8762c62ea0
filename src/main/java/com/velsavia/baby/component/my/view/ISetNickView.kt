/*
 * Presenter callbacks that set an input screen's name, title, length limit and hint.
 */
package com.velsavia.baby.component.my.view

import com.velsavia.baby.base.BaseView

interface ISetNickView : BaseView{
    fun setUserData(name: String?)
    fun setCustomTitle(title: String)
    fun setInputLength(length: Int)
    fun setHint(hint: String)
}
