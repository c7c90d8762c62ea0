/*
 * Callback that receives five counts for display in one call.
 */
package com.velsavia.baby.component.my.view

import com.velsavia.baby.base.BaseView

interface IWalletView : BaseView {
    fun setValue(zan: Int, collection: Int, read: Int, share: Int, invite: Int)
}
