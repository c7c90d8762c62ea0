/*
 * Drives a KOL detail screen. List pages of information items are fetched by kolId and page, with
 * each response's total passed to the detail view. obtainKolDtl fetches the KOL itself and hands
 * the Gson-parsed bean to that same view. The constructor sets only one view property, chosen by
 * the view's runtime type.
 */
package com.velsavia.baby.component.kol.presenter

import com.velsavia.baby.base.BaseListPresenter
import com.velsavia.baby.base.BaseViewList
import com.velsavia.baby.component.information.bean.InformationBean
import com.velsavia.baby.component.information.bean.KolBean
import com.velsavia.baby.component.kol.KolContract
import com.velsavia.baby.utils.GsonUtils
import rx.Observable

/**
 * KOL详情及其列表P层
 */

class KolPresenterImpl(view: BaseViewList, val kolId: Int) : BaseListPresenter(view), KolContract.KolDtlPresenter, KolContract.KolMoudle, KolContract.KolDtlMoudle {
    
    lateinit var kolView: KolContract.KolView
    lateinit var kolDtlView: KolContract.KolDtlView
    
    init {
        // KolDtlView is checked first, so a view implementing both interfaces is stored only as
        // kolDtlView.
        if (view is KolContract.KolDtlView) {
            kolDtlView = view
        } else if (view is KolContract.KolView) {
            kolView = view
        }
    }
    
    override fun obtainList(): Observable<String> {
        return requestList(kolId, page)
    }
    
    override fun listParse(s: String): List<*> {
        val news = InformationBean.parse(s)
        // Needs a KolDtlView from the constructor; otherwise reading kolDtlView throws
        // UninitializedPropertyAccessException.
        kolDtlView.setTotal(news.total)
        return news.data
    }
    
    override fun obtainKolDtl() {
        // parseKolDtl receives the raw response string as the callback.
        requestNetData(obtainKolDtl(kolId), { ret -> parseKolDtl(ret) })
    }
    
    fun parseKolDtl(string: String) {
        val kolBean: KolBean = GsonUtils.parseJsonWithGson(string, KolBean::class.java).pushManager()
        kolDtlView.notifyKolDtlData(kolBean)
    }
}
