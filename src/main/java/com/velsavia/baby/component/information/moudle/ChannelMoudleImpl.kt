/*
 * Provides channels in two ways: from the local category table as an Observable, or as raw JSON
 * fetched by a blocking OkGo call that obtain wraps.
 */
package com.velsavia.baby.component.information.moudle

import com.velsavia.baby.component.db.DataBaseHelper
import com.velsavia.baby.component.information.InformationContract
import com.velsavia.baby.component.information.bean.CategoryBean
import com.lzy.okgo.OkGo
import rx.Observable

class ChannelMoudleImpl : InformationContract.ChannelMoudle {
    override fun obtainDBChannel(): Observable<List<CategoryBean.CategoryChildBean>> = Observable.create<List<CategoryBean.CategoryChildBean>> {
        val dbList = DataBaseHelper.getHelper().categoryDao.queryForAll()

        // Only channels with parent_id 1 and is_abort 1 are emitted, ordered by index. An empty
        // table yields an empty list.
        it.onNext(dbList.filter { it.parent_id == 1 && it.is_abort == 1 }.sortedBy { it.index })
        it.onCompleted()
    }

    override fun netChannel(): String? {
        val response = OkGo.get<String>("https://api.example:8080/baby-api/api/category").execute()
        return extractResponse(response)
    }

    override fun obtainChannel(): rx.Observable<String> = obtain({ netChannel() })


}
