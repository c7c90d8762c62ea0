/*
 * Gson-parses the raw list response as InformationBean and returns only its data list of items to
 * the base list presenter.
 */
package com.velsavia.baby.component.twitter.presenter

import com.velsavia.baby.base.BaseMoudleList
import com.velsavia.baby.base.BasePresenterList
import com.velsavia.baby.base.BaseViewList
import com.velsavia.baby.component.information.bean.InformationBean
import com.velsavia.baby.utils.GsonUtils

class TwitterPresenter(mView: BaseViewList, baseMoudleList: BaseMoudleList) : BasePresenterList(mView, baseMoudleList) {
    override fun parse(string: String?): MutableList<InformationBean.DataBean> {

        return GsonUtils.parseJsonWithGson(string,InformationBean::class.java).data
    }
}
