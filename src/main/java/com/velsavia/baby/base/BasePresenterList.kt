/*
 * Drives paginated list screens. refresh reloads from page 1 and replaces the view's items, while
 * loadMore appends the next page. Both run the module's requestList on the io scheduler and
 * deliver on the main thread, where the subclass's parse turns the raw string into items. The
 * constructor registers this presenter with the view, so the view can call back into it.
 */
package com.velsavia.baby.base

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

abstract class BasePresenterList
(mView: BaseViewList, baseMoudleList: BaseMoudleList) : BasePresenterImpl(mView), BasePresenter {


    // Holds the next page to request. It is incremented after each onNext, so after a refresh
    // delivers page 1, loadMore asks for page 2.
    var page = 1
    var name = ""

    var moudle: BaseMoudleList

    var baseViewList: BaseViewList? = null

    init {
        moudle = baseMoudleList
        baseViewList = mView
        baseViewList?.setPresenter(this)
    }


    open fun refresh(): Unit {
        if (isShowProgress()) baseViewList?.showProgress("")
        page = 1
        moudle.requestList(name,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<String>() {
                    override fun onNext(t: String?) {
                        var list = parse(t)
                        // Records whether the latest delivered refresh returned any items. onError
                        // reads it later.
                        hasData = list.size != 0
                        baseViewList?.reset(list)
                        page++
                    }

                    override fun onCompleted() {
                        baseViewList?.refreshFinish(true)
                        baseViewList?.hideProgress()

                    }

                    override fun onError(e: Throwable?) {
                        // Passes !hasData, so the handler knows whether the list was empty after
                        // the last refresh that succeeded.
                        handleLoginError(e, baseViewList, {}, !hasData)
                        baseViewList?.hideProgress()
                        baseViewList?.refreshFinish(false)
                    }
                })
    }

    var hasData = false
    // Never resets page or hasData. A failed call leaves page unchanged, so the same page is
    // requested again next time.
    open fun loadMore() {
        if (isShowProgress()) baseViewList?.showProgress("")
        moudle.requestList( name,page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<String>() {
                    override fun onNext(t: String?) {
                        var list = parse(t)
                        baseViewList?.add(list)
                        page++
                    }

                    override fun onCompleted() {
                        baseViewList?.loadMore(true)
                        baseViewList?.hideProgress()
                    }

                    override fun onError(e: Throwable?) {
                        baseViewList?.hideProgress()
                        handleError(e, baseViewList)
                        baseViewList?.loadMore(false)
                    }
                })
    }


    // Subclasses return true to show a progress indicator with an empty message. It is hidden
    // again in onCompleted and onError.
    open fun isShowProgress(): Boolean {
        return false
    }


    // Converts the raw response, which may be null, into the items passed to reset or add.
    abstract fun parse(string: String?): List<*>
}
