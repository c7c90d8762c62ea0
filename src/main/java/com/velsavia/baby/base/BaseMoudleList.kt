/*
 * Fetches pages of a list from a fixed url filtered by type_id, with ten items per page.
 * requestList returns an Observable built by rxGet. netRequestList makes a synchronous OkGo
 * request and unwraps the result with extractResponse.
 */
package com.velsavia.baby.base

import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode

import rx.Observable

open class BaseMoudleList(var url:String ,var type_id:String) :BaseMoudle{


    open fun requestList(name:String ,page:Int ):Observable<String>{
        val params = obtainParam()
        params.put("type_id",type_id)
        params.put("pageNum",page)
        params.put("pageSize",10)
        return rxGet(url,params)
    }



    open fun netRequestList(type_id:String,name:String,page:Int) :String?{
        // execute() blocks the calling thread. With REQUEST_FAILED_READ_CACHE, OkGo returns its
        // cached response when the network request fails.
        val response = OkGo.get<String>(url).params("type_id", this.type_id)
                .params("pageNum", page)
                .params("pageSize", 10)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute()

        return extractResponse(response)
    }


}
