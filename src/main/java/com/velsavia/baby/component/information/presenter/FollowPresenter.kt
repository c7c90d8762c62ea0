/*
 * Limits the collection list to logged-in users. When logged out, refresh skips the parent's
 * loading, clears the list and ends the refresh.
 */
package com.velsavia.baby.component.information.presenter

import com.velsavia.baby.R
import com.velsavia.baby.base.BaseViewList
import com.velsavia.baby.component.collction.CollectionMoudle
import com.velsavia.baby.component.collction.CollectionPresenter
import com.velsavia.baby.manager.UserManager

class FollowPresenter(moudle: CollectionMoudle, view: BaseViewList, type: Int,
                      emptyMsgId: Int) : CollectionPresenter(moudle, view, type, emptyMsgId) {
    override fun refresh() {
        if (UserManager.getInstance().isLogin) {
            super.refresh()
        } else {
            baseViewList?.reset(emptyList<Any>())
            refreshComplete()
        }
    }

    /**
     * The empty message follows login state, so logged-out users see the login prompt instead of
     * the no-follow text.
     */
    override fun listEmptyMsg(): String = if (UserManager.getInstance().isLogin) getString(R.string.noFollow) else getString(R.string.loginToFollow)
}
