/*
 * List fragment whose rows are drawn by a MiniBlogAdapter built with the hosting activity.
 */
package com.velsavia.baby.component.miniBlog.view

import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.base.BaseListFragment

class MiniBlogFragment : BaseListFragment() {
    override fun getAdapter(): BaseListAdapter {
        return MiniBlogAdapter(activity)
    }
}
