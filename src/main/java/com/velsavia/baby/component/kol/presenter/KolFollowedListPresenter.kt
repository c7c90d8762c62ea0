/*
 * Shows the KOLs the user follows. Each page response is parsed into KolBean items, the server
 * "total" is stored, and the items pile up in list so local changes can rebuild the view. refresh
 * empties list before reloading, and refreshLocal trims unfollowed entries and reloads when fewer
 * than 15 remain.
 */
package com.velsavia.baby.component.kol.presenter

import com.velsavia.baby.base.BaseListPresenter
import com.velsavia.baby.base.BaseViewList
import com.velsavia.baby.component.information.bean.KolBean
import com.velsavia.baby.component.kol.KolContract
import org.json.JSONObject
import rx.Observable

/**
 * Describe: 收藏的KOL
 */
class KolFollowedListPresenter(baseViewList: BaseViewList) : BaseListPresenter(baseViewList), KolContract.KolListMoudle {
    /**
     * Holds every item loaded since the last refresh; refreshLocal rebuilds the view from it.
     */
    val list: MutableList<KolBean> by lazy { ArrayList<KolBean>() }
    var total: Int = 0
    
    override fun obtainList(): Observable<String> {
        return followed(page)
    }
    
    override fun listParse(s: String): List<*> {
        val jo = JSONObject(s)
        // getInt throws JSONException if "total" is missing.
        total = jo.getInt("total")
        val kols = KolBean.parse(s)
        list += kols
        return kols
    }
    
    override fun refresh() {
        // Cleared first so the reloaded first page is not appended to the old pages.
        list.clear()
        super.refresh()
    }
    
    /**
     * 只保留已关注的KOL，不足一页且可加载更多时重新刷新
     */
    fun refreshLocal(bean: KolBean) {
        val stillFollowed = list.filter {
            if (it.isFollowed) {
                true
            } else {
                false
            }
        }
        
        list.clear()
        list += stillFollowed
        
        // The bean goes to index 0 only when it is followed.
        if (bean.isFollowed) {
            list.add(0, bean)
        }
        
        baseViewList?.reset(list)
        
        // For example, 14 items left with load-more on triggers refresh. A null view or
        // customRefresh() throws NullPointerException.
        if (list.size < 15 && baseViewList?.customRefresh()?.isEnableLoadMore ?: throw NullPointerException()) {
            refresh()
        }
    }
    
}
