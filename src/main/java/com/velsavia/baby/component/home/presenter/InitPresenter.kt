/*
 * Fetches the channel list from the network and copies it into the local category table. The
 * rebuild is skipped when the raw JSON matches the copy saved under title_cache. init makes the
 * request silently, while reInit uses the non-silent request. Both paths end in channelParse,
 * which empties and refills the table before it updates the cache.
 */
package com.velsavia.baby.component.home.presenter

import com.velsavia.baby.MyApplicationLike
import com.velsavia.baby.R
import com.velsavia.baby.base.BasePresenterImpl
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.db.DataBaseHelper
import com.velsavia.baby.component.information.bean.CategoryBean
import com.velsavia.baby.component.information.moudle.ChannelMoudleImpl
import com.velsavia.baby.utils.GsonUtils
import com.velsavia.baby.utils.PrefUtils

class InitPresenter(mView: BaseView) : BasePresenterImpl(mView) {

    val channelMoudle: ChannelMoudleImpl by lazy { ChannelMoudleImpl() }

    fun init() {
        requestNetDataSlience(channelMoudle.obtainChannel(), { channelParse(it) })
    }

    fun reInit(reInit: () -> Unit) {
        requestNetData(channelMoudle.obtainChannel(), { channelParse(it, reInit) })
    }


    /**
     * The callback runs whether or not the table was rebuilt, and the default no-op covers init.
     */
    fun channelParse(string: String, reInit: () -> Unit = {}) {
        val cache = PrefUtils.getPrefString(MyApplicationLike.getInstance(), "title_cache", "")
        if (!cache.equals(string)) {
            //删除栏目
            val dbList = DataBaseHelper.getHelper().categoryDao.queryForAll()
            dbList.forEach {
                DataBaseHelper.getHelper().categoryDao.delete(it)
            }
            val list = GsonUtils.parseJsonArrayWithGson(string, Array<CategoryBean>::class.java)
            list.forEach {
                val child = it.child
                // index records a child's position inside its parent, and the category reader
                // later sorts by it. Every child gets is_abort 1, and the topLine entry gets
                // editable 0.
                child.forEachIndexed { index, categoryChildBean ->
                    categoryChildBean.index = index
                    categoryChildBean.is_abort = 1
                    if (categoryChildBean.name.equals(getString(R.string.topLine)))
                        categoryChildBean.editable = 0
                    DataBaseHelper.getHelper().categoryDao.createOrUpdate(categoryChildBean)
                }
            }
            // The cache is written only once the table is rebuilt, so a failure above leaves the
            // next run to rebuild it again.
            PrefUtils.setPrefString(MyApplicationLike.getInstance(), "title_cache", string)
        }
        reInit.invoke()
    }

}
