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

    override fun getAdapter() = PageAdapter(activity).apply { this.parent = this@Page.parent
        this.listView = this@Page.listView }

}
