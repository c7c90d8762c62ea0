/*
 * Wraps blocking OkGo GET and POST calls that read the response body as a string, fall back to the
 * cache when a request fails, and reject any non-200 status. rxGet and rxPost defer those calls
 * into an Observable that runs them only when subscribed, so the calling thread is set by the
 * subscriber's scheduler.
 */
package com.velsavia.baby.base

import com.velsavia.baby.utils.L
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import java.io.IOException
import java.net.ConnectException
import okhttp3.Response
import rx.Observable
import rx.Subscriber

/**
 * 基础请求模块
 * 可调用基础请求和RxRequest请求
 */
interface BaseMoudle {
    fun obtainParam() = HttpParams()

    /**
     * get请求
     */
    fun getRequest(url: String, params: HttpParams): String? {
        var response = OkGo.get<String>(url).params(params).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute()
        return extractResponse(response)
    }

    /**
     * post请求
     */
    fun postRequest(url: String, params: HttpParams): String? {
        var response = OkGo.post<String>(url).params(params).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute()
        return extractResponse(response)
    }


    fun extractResponse(response: Response?): String?
            = response?.apply { }?.use {
        it.body()!!.string().apply {
            L.i("APPLOG::::\n请求返回码:${it.code()}\n请求URL   :${it.request().url()}\n请求结果  :${this@apply}")
            if (it.code() != 200) {
                throw IOException("${it.code()}")
            }
        }
    }


    fun rxGet(url: String, params: HttpParams): Observable<String>
            = rxReqeust({ getRequest(url, params) })

    fun rxPost(url: String, params: HttpParams): Observable<String>
            = rxReqeust({ postRequest(url, params) })

    fun rxReqeust(net: () -> String?): Observable<String>
            = Observable.create<String> { parse(net, it) }

    private fun parse(net: () -> String?, it: Subscriber<in String>) {
        try {
            var result = net()
            // A body beginning with '<' is reported as ConnectException instead of being emitted,
            // and a null result is passed to onNext as is.
            if (result?.startsWith("<") == true) {
                it.onError(ConnectException())
            } else {
                it.onNext(result)
                it.onCompleted()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            it.onError(e)
        }
    }
}
