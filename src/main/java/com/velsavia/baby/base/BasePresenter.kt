/*
 * Supplies default presenter behavior: empty lifecycle hooks, string lookups through the
 * application instance, and two handlers that turn a failed request's throwable into feedback on a
 * BaseView. Both handlers log and print the throwable, then either arm the view's connect-fail
 * view for retry when showNetBroken is true, or pick a toast message by exception type.
 * handleLoginError also turns ReLoginException into a LoginTimeOutEvent posted on the default
 * EventBus.
 */
package com.velsavia.baby.base

import android.view.View
import com.velsavia.baby.MyApplicationLike
import com.velsavia.baby.R
import com.velsavia.baby.event.LoginTimeOutEvent
import com.velsavia.baby.http.ReLoginException
import com.velsavia.baby.http.RequestErrorException
import com.velsavia.baby.utils.L
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

interface BasePresenter {

    //这里定义presenter的一些方法
    fun setView(view: BaseView)

    /**
     * Lifecycle hooks have empty bodies so implementers override only the ones they use.
     */
    fun onCreate(){}
    fun onResume(){}
    fun onStart(){}
    fun onPause(){}
    fun onDestroy(){}

    /**
     * Resources come from the application instance, so these lookups need no Activity context.
     */
    fun getString(id: Int): String {
        return MyApplicationLike.getInstance().getString(id)
    }

    fun getStringArray(id: Int): Array<String>{
        return MyApplicationLike.getInstance().getResources().getStringArray(id);
    }

    /*
    *  对请求报错抛异常进行统一处理
    * */
    fun handleError(e:Throwable?, view: BaseView?,retry:()->Unit= {},showNetBroken:Boolean = false){
        L.t(e?.message)
        e?.printStackTrace()
        if (showNetBroken) {//显示网络不正常
            // If connectFail returns null, nothing is shown and the method still returns without a
            // toast.
            view?.connectFail()?.let {
                // The view is hidden first and shown again after 800 ms. A click hides it and
                // reruns retry. With the default empty retry, a click only hides the
                // view.
                it.visibility = View.GONE
                it.postDelayed({
                    it.visibility = View.VISIBLE
                }, 800)
                it.setOnClickListener {
                    it.visibility = View.GONE
                    retry()
                }
            }
            return
        }
            // Order matters: SocketTimeoutException, ConnectException and UnknownHostException are
            // all IOExceptions, so they must be tested before the generic IOException branch; a
            // SocketTimeoutException therefore shows httpTimeOut rather than connectError.
            if (e is RequestErrorException) {
                view?.toast(e.message)
            } else if (e is SocketTimeoutException) {
                view?.toast(getString(R.string.httpTimeOut))
            } else if (e is JSONException) {
                view?.toast(getString(R.string.parseDataError))
            } else if (e is IllegalStateException) {
                view?.toast(getString(R.string.parseDataError))
            } else if (e is ConnectException) {
                view?.toast(getString(R.string.connectError))
            } else if (e is UnknownHostException) {
                view?.toast(getString(R.string.connectError))
            } else if (e is IOException) {
                view?.toast(getString(R.string.connectError))
            } else {
                // A null e also lands here, so toast receives a null message.
                view?.toast(e?.message)
            }
        }
    fun handleLoginError(e:Throwable?, view: BaseView?,retry:()->Unit= {},showNetBroken:Boolean = false){
        L.t("请求失败:${e?.message}")
        e?.printStackTrace()
        // ReLoginException is excluded so a session timeout still posts the login event even when
        // showNetBroken is requested.
        if (showNetBroken && e !is com.velsavia.baby.http.ReLoginException) {//显示网络不正常
            view?.connectFail()?.let {
                it.visibility = View.GONE
                it.postDelayed({
                    it.visibility = View.VISIBLE
                }, 800)
                it.setOnClickListener {
                    it.visibility = View.GONE
                    retry()
                }
            }
            return
        }else if (e is RequestErrorException) {
            view?.toast(e.message)
        } else if (e is SocketTimeoutException) {
            view?.toast(getString(R.string.httpTimeOut))
        } else if (e is JSONException) {
            view?.toast(getString(R.string.parseDataError))
        } else if (e is IllegalStateException) {
            view?.toast(getString(R.string.parseDataError))
        } else if (e is ConnectException) {
            view?.toast(getString(R.string.connectError))
        } else if (e is UnknownHostException) {
            view?.toast(getString(R.string.connectError))
        } else if (e is ReLoginException) {//重新登录
            EventBus.getDefault().post(LoginTimeOutEvent())
        } else if (e is IOException) {
            view?.toast(getString(R.string.connectError))
        } else {
            view?.toast(e?.message)
        }
    }

}
