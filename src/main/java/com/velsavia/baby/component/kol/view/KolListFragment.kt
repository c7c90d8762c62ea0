/*
 * Lists KOLs through a lazily built RecKolAdapter, showing a fixed follow prompt when empty and
 * keeping pull-to-refresh enabled.
 */
package com.velsavia.baby.component.kol.view

import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.base.BaseListFragment

class KolListFragment:BaseListFragment() {
    val adapter by lazy { RecKolAdapter(activity, this) }
    override fun getAdapter(): BaseListAdapter {
        return adapter
    }
    override fun setEmpty(msg: String) {
        super.setEmpty("优秀的育儿达人不能错过，赶紧去关注他们吧！")
        customRefresh()?.setEnableRefresh(true)
    }

}
