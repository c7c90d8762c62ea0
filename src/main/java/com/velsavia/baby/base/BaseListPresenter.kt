/*
 * Drives a paged list screen: refresh resets the page counter and replaces the view's list, while
 * loadMore appends the next batch. Both run obtainList on the io scheduler and deliver results on
 * the Android main thread. The page counter, the hasData flag and the page-size check together
 * decide whether the view keeps load-more enabled.
 */
package com.velsavia.baby.base

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

abstract class BaseListPresenter(mView: BaseViewList) : BasePresenterImpl(mView) {


    abstract fun obtainList(): Observable<String>
    abstract fun listParse(s: String): List<*>

    val PAGE_SIZE = 15
    /**
     * Set once any refresh returns items and never cleared by resetPage, so later refresh errors
     * no longer request the network-broken display.
     */
    var hasData = false
    var page = 1

    open fun getPageSize() = PAGE_SIZE

    fun addPage() {
        page++
    }

    fun resetPage() {
        page = 1
    }


    var baseViewList: BaseViewList? = mView
    fun refreshComplete() {
        baseViewList?.refreshFinish(true)
        baseViewList?.hideProgress()
    }

    fun refreshError(e: Throwable?) {
        handleLoginError(e, baseViewList, showNetBroken = !hasData)
        baseViewList?.refreshFinish(false)
        baseViewList?.hideProgress()
    }

    open fun refreshNext(s: String) {
        var list = listParse(s)
        // Only a non-empty first page advances the counter, so after a refresh page is 2 when
        // items came back and stays 1 otherwise.
        if (list.size > 0) {
            hasData = true
            page++
        }
        isEnableLoadMore(list.size)
        baseViewList?.reset(list)
    }

    fun isEnableLoadMore(size: Int) {
        // 设置是否开启上拉加载功能
        baseViewList?.customRefresh()?.setEnableLoadMore(size >= getPageSize())
    }


    open fun refresh() {
        resetPage()
        obtainList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<String>() {
                    override fun onNext(response: String) {
                        stripResponse(response, { refreshNext(it) }, { _, _ -> false })
                    }

                    override fun onCompleted() {
                        refreshComplete()
                    }

                    override fun onError(e: Throwable?) {
                        refreshError(e)
                    }

                })
    }

    open fun loadMore() {
        obtainList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<String>() {
                    override fun onNext(response: String) {
                        stripResponse(response, {
                            var list = listParse(it)
                            baseViewList?.add(list)
                            isEnableLoadMore(list.size)
                            // The counter advances after every successful batch, even an empty
                            // one.
                            page++
                        }, { _, _ -> false })
                    }

                    override fun onCompleted() {
                        baseViewList?.loadMore(true)
                    }

                    override fun onError(e: Throwable?) {
                        // Load-more errors go to handleError, not the login-error handler used by
                        // refresh, and only the load-more indicator is updated.
                        handleError(e, baseViewList)
                        baseViewList?.loadMore(false)
                    }
                })
    }

    open fun listEmptyMsg() = "没有数据"
}
