/*
 * Drives the search-history view: history rows are created, deleted and cleared directly through
 * the database helper, read back through the module, and hot searches are fetched over the network
 * and pushed to the view. Parsed hot searches stay in a lazily created list that serves as a
 * cache, so later calls reuse it instead of requesting again.
 */
package com.velsavia.baby.component.search.presenter

import android.text.TextUtils
import com.j256.ormlite.table.TableUtils
import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.base.BasePresenterImpl
import com.velsavia.baby.component.db.DataBaseHelper
import com.velsavia.baby.component.search.SearchContract
import com.velsavia.baby.component.search.bean.DBSearchHistoryBean
import com.velsavia.baby.component.search.bean.HotSearchBean
import com.velsavia.baby.component.search.moudle.SearchHistoryMoudle
import com.velsavia.baby.utils.GsonUtils

class SearchHistoryPresenterImpl(var mView: SearchContract.SearchHistoryView,
                                 var moudle: SearchHistoryMoudle)
    : BasePresenterImpl(mView), BasePresenter, SearchContract.SearchHistoryPresenter {

    val hotSearchList by lazy { ArrayList<HotSearchBean>() }

    //删除历史
    override fun deleteHistory(bean: DBSearchHistoryBean) {
        DataBaseHelper.getHelper().searchHistoryBeanDao.delete(bean)
    }

    //清空所有
    override fun clearHistory() {
        TableUtils.clearTable(DataBaseHelper.getHelper().connectionSource,
                DBSearchHistoryBean::class.java)
    }

    override fun obtainHotSearch() {
        // An empty cache, meaning nothing parsed yet or an empty response, triggers the request
        // again.
        if (hotSearchList.size != 0) {
            mView.setHotSearchData(hotSearchList)
        } else {
            requestNetDataSlience(moudle.obtainHotSearch(), {
                mView.setHotSearchData(parse(it))
            })
        }
    }

    fun parse(json: String?): List<HotSearchBean> {
        val parseJsonArrayWithGson = GsonUtils.parseJsonArrayWithGson(json,
                Array<HotSearchBean>::class.java)
        // Clearing first keeps the cache equal to the latest response only.
        hotSearchList.clear()
        hotSearchList.addAll(parseJsonArrayWithGson)
        return hotSearchList
    }

    override fun putHitory(keyword: String?) {
        val data = keyword?.trim()?.toString()
        // Null or whitespace-only keywords trim to empty and are skipped.
        if (!TextUtils.isEmpty(data)) {
            val dao = DataBaseHelper.getHelper().searchHistoryBeanDao
            val forAll = dao.queryForAll()

            val bean = DBSearchHistoryBean()
            bean.setKey(keyword!!)
            // contains uses DBSearchHistoryBean equality, so what counts as a duplicate depends on
            // that class.
            if (!forAll.contains(bean)) {
                dao.create(bean)
            }
        }
    }

    //获取数据库历史搜索数据
    override fun obtainHistorySearch() {
        mView.setHistorySearchData(moudle.obtainHistorySearch())
    }
}
