/*
 * Shows collected news through NewAdapter and keeps pull-to-refresh on once the list is empty, so
 * the user can reload it.
 */
package com.velsavia.baby.component.collction

import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.base.BaseListFragment
import com.velsavia.baby.component.information.view.NewAdapter

class CollectionNewsFragment : BaseListFragment() {
    override fun getAdapter(): BaseListAdapter {
        return NewAdapter(activity)
    }

    override fun setEmpty(msg: String) {
        super.setEmpty(msg)
        customRefresh()?.apply {
            setEnableRefresh(true)
        }
    }
}
