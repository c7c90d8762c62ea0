/*
 * Serves top ads through rxReqeust, whose lambda returns a fixed JSON body instead of fetching
 * one.
 */
package com.velsavia.baby.component.information.moudle

import com.velsavia.baby.base.BaseMoudleList
import com.velsavia.baby.component.information.InformationContract

class TopLineMoudleImpl(url: String, type_id: String) : BaseMoudleList(url, type_id),
        InformationContract.TopLineMoudle {
    override fun obtainTopAds(): rx.Observable<String> = rxReqeust { "{\"code\": 0,\"data\":\"{}\",\"msg\":\"string\",\"success\":\"true\"}" }
}
