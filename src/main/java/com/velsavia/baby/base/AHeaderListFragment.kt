/*
 * Base list fragment that puts the subclass's header view above the list the superclass builds.
 */
package com.velsavia.baby.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class AHeaderListFragment : BaseListFragment() {

    abstract val header: View

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, connectFail: () -> Unit): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState, connectFail)
        // The adapter is cleared before adding the header and then set again, so the header goes
        // in even though the superclass has already attached mAdapter.
        listView?.adapter =  null
        listView?.addHeaderView(header)
        listView?.adapter = mAdapter
        return view
    }


}
