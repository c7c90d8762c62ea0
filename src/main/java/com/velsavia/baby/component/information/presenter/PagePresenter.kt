/*
 * Gives a list presenter its row parser, so each response string becomes the data list from
 * InformationBean.parse. The class is open so that other presenters can extend it.
 */
package com.velsavia.baby.component.information.presenter

import com.velsavia.baby.base.BaseMoudleList
import com.velsavia.baby.base.BasePresenterList
import com.velsavia.baby.base.BaseViewList
import com.velsavia.baby.component.information.bean.InformationBean

/*分页业务*/

open class PagePresenter constructor(mView: BaseViewList, baseMoudleList: BaseMoudleList) : BasePresenterList(mView, baseMoudleList) {

    override fun parse(string: String?): MutableList<InformationBean.DataBean> {
        return InformationBean.parse(string).data
    }
}
