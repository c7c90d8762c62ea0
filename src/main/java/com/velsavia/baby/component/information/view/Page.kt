/*
 * Article list fragment that clears hasStart once its view exists and supplies a PageAdapter wired
 * to its parent group and list view.
 */
package com.velsavia.baby.component.information.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.velsavia.baby.common.ArticleListFragment

class Page : ArticleListFragment() {

    var parent: ViewGroup? = null

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hasStart = false
    }

    /**
     * The adapter receives whatever parent holds when getAdapter is called, so a null parent is
     * passed on as null.
     */
    override fun getAdapter() = PageAdapter(activity).apply { setParent(this@Page.parent)
        setListView(this@Page.listView) }

}
