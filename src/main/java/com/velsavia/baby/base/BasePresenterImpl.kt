/*
 * Runs RxJava request observables on the io scheduler and delivers their results on the Android
 * main thread. Each response string goes through stripResponse, which reads a JSON envelope with
 * success, data, code and msg fields. The presenter keeps the view it is given in init and uses it
 * for progress, toasts and handleLoginError. A caller can pass a view that is made unclickable
 * until the request completes or fails. The subscription field holds only the most recent
 * single-request subscription, and the zip variants do not store theirs.
 */
package com.velsavia.baby.base

import android.view.View

import com.velsavia.baby.R
import com.velsavia.baby.utils.L

import org.json.JSONObject

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func2
import rx.functions.Func3
import rx.schedulers.Schedulers

open class BasePresenterImpl(view: BaseView) : BasePresenter {

    var subscriber: Subscriber<*>? = null
    /**
     * Overwritten by each requestNetData and requestNetDataSlience call.
     */
    var subscription: Subscription? = null
    private var view: BaseView? = null

    /**
     * Links both ways, so the view holds this presenter and the presenter holds the view before
     * any request runs.
     */
    init {
        setView(view)
        view.setPresenter(this)
    }

    override fun setView(view: BaseView) {
        this.view = view
    }


    /**
     * 做网络加载的基础方法，有加载进度的，一般用于页面初始化加载
     */
    fun requestNetData(observable: Observable<String>, parse: (String) -> Unit,
                       businessFail: (Int, String) -> Boolean = { _, _ -> false },
                       complete: () -> Unit = {}, clickAble: View? = null, showNetBroken: Boolean = false) {
        // Progress is shown before subscribing and hidden only in onCompleted or onError.
        view?.showProgress(getString(R.string.loading))
        // Blocks repeated taps until the stream ends.
        clickAble?.apply { isClickable = false }
        subscription = observable.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<String>() {
            override fun onCompleted() {
                clickAble?.apply { isClickable = true }
                complete()
                view?.hideProgress()
            }

            override fun onError(e: Throwable?) {
                clickAble?.apply { isClickable = true }
                // The lambda reruns the same request with identical arguments, so progress shows
                // again and subscription is replaced.
                handleLoginError(e, view, {
                    requestNetData(observable, parse, businessFail, complete, clickAble, showNetBroken)
                }, showNetBroken)
                view?.hideProgress()
            }

            override fun onNext(t: String?) {
                stripResponse(t, parse, businessFail)
            }
        })
    }

    /**
     * 网络加载 无加载低昂提示框的
     */
    fun requestNetDataSlience(observable: Observable<String>, parse: (String) -> Unit,
                              businessFail: (Int, String) -> Boolean = { _, _ -> false },
                              clickAble: View? = null, complete: () -> Unit = {}, showNerBroken: Boolean = false) {
        // Unlike requestNetData, no progress is shown, so no hideProgress call is needed on
        // completion or error.
        clickAble?.apply { isClickable = false }
        subscription = observable.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<String>() {
            override fun onCompleted() {
                clickAble?.apply { isClickable = true }
                complete()
            }

            override fun onError(e: Throwable?) {
                // No retry callback is passed here, only the broken-network flag by name.
                handleLoginError(e, view, showNetBroken = showNerBroken)
                clickAble?.apply { isClickable = true }
            }

            override fun onNext(t: String?) {
                // Parse or JSON exceptions are logged and swallowed, so they never reach onError.
                try {
                    stripResponse(t, parse, businessFail)
                } catch (e: Exception) {
                    L.e(e.message)
                }
            }
        })
    }

    /**
     * For example, {"success":true,"data":"x"} calls parse("x"), while
     * {"success":false,"code":5,"msg":"m"} calls businessFail(5,"m") and toasts "m" only if that
     * returns false.
     */
    fun stripResponse(t: String?, parse: (String) -> Unit,
                      businessFail: (Int, String) -> Boolean) {
        // A null response is not parsed and only gets the generic requestFail toast.
        when (t != null) {
            true -> {//请求成功
                val json = JSONObject(t)
                if (json.getBoolean("success"))
                    parse(json.getString("data"))
                else {
                    val code = json.getInt("code")
                    val msg = json.getString("msg")
                    //特殊代码另外处理
                    when (businessFail(code, msg)) {
                        false ->
                            //未处理的，走默认处理
                            view?.toast(json.getString("msg"))
                        else -> {}
                    }
                }
            }
            false -> view?.toast(getString(R.string.requestFail))
        }
    }

    /**
     * 联合请求
     */
    fun zipRequest(firstObtain: Observable<String>, secObtain: Observable<String>, firstParse: (String) -> Unit,
                   secParse: (String) -> Unit, complete: () -> Unit, error: (Throwable?) -> Unit,
                   businessFail1: (Int, String) -> Boolean = { _, _ -> false },
                   businessFail2: (Int, String) -> Boolean = { _, _ -> false }) {
        // zip emits one list pairing the first value from each source, and each string is then
        // unwrapped separately with its own parser and businessFail.
        Observable.zip(firstObtain, secObtain, Func2<String, String, List<String>> { t1, t2 ->
            listOf(t1, t2)
        }).subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<List<String>>() {

            override fun onNext(t: List<String>) {
                stripResponse(t[0], firstParse, businessFail1)
                stripResponse(t[1], secParse, businessFail2)
            }

            override fun onCompleted() {
                complete()
                // Hides progress although this method does not show it, so the caller is expected
                // to have shown it.
                view?.hideProgress()
            }

            override fun onError(e: Throwable?) {
                handleLoginError(e, view)
                view?.hideProgress()
                // The caller's error callback runs after handleLoginError and after progress is
                // hidden.
                error(e)
            }
        })
    }

    /**
     * 联合请求
     */
    fun zipRequest(firstObtain: Observable<String>, secObtain: Observable<String>, thirdObtain: Observable<String>,
                   parse: (List<String>) -> Unit,
                   complete: () -> Unit, error: (Throwable?) -> Unit) {
        // This variant hands the three raw strings to parse in source order without envelope
        // unwrapping.
        Observable.zip(firstObtain, secObtain, thirdObtain, Func3<String, String, String, List<String>> { t1, t2, t3 ->
            listOf(t1, t2, t3)
        }).subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<List<String>>() {

            override fun onNext(t: List<String>) {
                parse(t)
            }

            override fun onCompleted() {
                complete()
                view?.hideProgress()
            }

            override fun onError(e: Throwable?) {
                handleLoginError(e, view)
                view?.hideProgress()
                error(e)
            }
        })
    }
}
