/*
 * Sends single-field profile updates: each method fills a fresh parameter map and posts it to one
 * shared update endpoint. The returned Observable carries the raw response string.
 */
package com.velsavia.baby.component.my.moudle

import com.velsavia.baby.base.BaseMoudle
import rx.Observable

interface SetUserInfoMoudle : BaseMoudle{

    fun setNick(nick:String):Observable<String>{
        val params = obtainParam()
        params.put("nick",nick)
        return rxPost("https://service.example:8080/baby-api/api/update.user",params)
    }

    fun setSign(sign: String):Observable<String> {
        val params = obtainParam()
        params.put("sign",sign)
        return rxPost("https://service.example:8080/baby-api/api/update.user",params)
    }
}
