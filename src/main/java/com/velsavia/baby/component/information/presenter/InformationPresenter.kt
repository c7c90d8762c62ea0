/*
 * Registers itself with its view when built, and supplies nine default CategoryBean tab items, one
 * for each pass over 1..9.
 */
package com.velsavia.baby.component.information.presenter

import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.information.bean.CategoryBean

class InformationPresenter(var mView: BaseView) : BasePresenter {

    /**
     * Runs during construction, so the view holds this presenter once it exists.
     */
    init {
        mView.setPresenter(this)
    }

    override fun setView(view: BaseView) {
        mView = view
    }


    fun obtainTabItem(): List<CategoryBean> {
        val categorys = ArrayList<CategoryBean>()
        for (index in 1..9) {
            categorys.add(CategoryBean())
        }
        return categorys
    }
}
