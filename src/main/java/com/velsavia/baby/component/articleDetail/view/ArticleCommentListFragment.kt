/*
 * Supplies the base list fragment with a comment adapter built on the hosting activity.
 */
package com.velsavia.baby.component.articleDetail.view

import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.base.BaseListFragment

class ArticleCommentListFragment : BaseListFragment() {
    override fun getAdapter(): BaseListAdapter {
        return ArticleCommentAdapter(activity)
    }
}
