/*
 * Shows collected hot topics through CollectionHotTopicAadapter.
 */
package com.velsavia.baby.component.collction

import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.base.BaseListFragment

class CollectionHotTopicFragment : BaseListFragment(){
    override fun getAdapter(): BaseListAdapter = CollectionHotTopicAadapter(activity)

    /**
     * Refresh is switched on after the empty state if customRefresh() gives a view, so the user
     * can pull to reload an empty list.
     */
    override fun setEmpty(msg: String) {
        super.setEmpty(msg)
        customRefresh()?.apply {
            setEnableRefresh(true)
        }
    }
}
