/*
 * Shows a wallet screen: onCreate inflates the layout and asks a WalletPresenter built on this
 * activity to load data, and the data comes back through setValue. View fields resolve lazily on
 * first use, so none may be touched before setContentView. Both the rule text and the arrow open
 * the rules screen.
 */
package com.velsavia.baby.component.my.view

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.velsavia.baby.R
import com.velsavia.baby.base.BaseActivity
import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.component.my.presenter.WalletPresenter
import com.velsavia.baby.custom.WalletItemView
import com.velsavia.baby.manager.UserManager

class WalletActivity: BaseActivity(), IWalletView {

    /**
     * Built with this activity as its view on first access, which is the presenter.initData() call
     * in onCreate.
     */
    val presenter: WalletPresenter by lazy {
        WalletPresenter(this)
    }

    val tvCandy by lazy { findViewById<TextView>(R.id.tvCandy) }
    val tvCoin by lazy { findViewById<TextView>(R.id.tvCpt) }

    /**点赞值*/
    val vZan by lazy {
        findViewById<WalletItemView>(R.id.wivZan)
    }

    /**收藏值*/
    val vCollection by lazy {
        findViewById<WalletItemView>(R.id.wivCollection)
    }

    /**阅读量*/
    val vRead by lazy {
        findViewById<WalletItemView>(R.id.wivRead)
    }

    /**分享*/
    val vShare by lazy {
        findViewById<WalletItemView>(R.id.wivShare)
    }

    /**邀请好友*/
    val vInvite by lazy {
        findViewById<WalletItemView>(R.id.wivInvite)
    }

    override fun setValue(zan: Int, collection: Int, read: Int, share: Int, invite: Int) {
        vZan.setData(zan)
        vCollection.setData(collection)
        vRead.setData(read)
        vShare.setData(share)
        vInvite.setData(invite)
        // The balances are read from UserManager here rather than passed in, so they show its
        // state at callback time.
        tvCandy.text = UserManager.getInstance().score
        tvCoin.text = UserManager.getInstance().diamond
    }

    /**
     * Left empty, because the presenter comes from the lazy field above.
     */
    override fun setPresenter(presenter: BasePresenter) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        setOrangeTitleBg()
        setCustomTitle("我的钱包")
        presenter.initData()

        findViewById<TextView>(R.id.candyRule).setOnClickListener {
            startActivity(Intent(getActivity(),CandyRuleActivity::class.java))
        }
        findViewById<ImageView>(R.id.arrow).setOnClickListener {
            startActivity(Intent(getActivity(),CandyRuleActivity::class.java))
        }
    }
}
