/*
 * Shows an order form for one trial product and picks one of two layouts from a boolean flag in
 * the launching intent. onCreate reads the serialized TrialBean, inflates the matching binding,
 * and setData fills it in and wires the pay button to the presenter's pay or payShare call with
 * the typed contact fields. The presenter answers through receiveSuccess, paySuccess or payFial.
 * Each of these swaps a lazily built view into one shared dialog window that cannot be cancelled.
 * Several exits call setResultForFinish before finish, so the activity that started this one for a
 * result can react.
 */
package com.velsavia.baby.component.trial

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import com.velsavia.baby.R
import com.velsavia.baby.base.BaseActivity
import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.component.bean.TrialBean
import com.velsavia.baby.component.my.view.WalletActivity
import com.velsavia.baby.component.trial.presenter.TrialPayPresenter
import com.velsavia.baby.databinding.ActivityPayBinding
import com.velsavia.baby.databinding.ActivityPayShareBinding
import com.velsavia.baby.event.TrialShareReceiveEvent
import com.velsavia.baby.manager.UserManager
import com.velsavia.baby.utils.ImageHelper

import org.greenrobot.eventbus.EventBus

class PayAcitivity : BaseActivity(), TrialPayView {

    companion object {

        val TRIAL_BEAN = "trial_bean"
        val TRIAL_BEAN_SHARE = "trial_is_share"
        /**
         * Launches only when the user is logged in; otherwise nothing happens. The activity is
         * started for a result using the requestCodeForFinish integer resource, so the caller
         * receives whatever setResultForFinish sets.
         */
        fun startActivity(activity: Activity, bean: TrialBean, isShare: Boolean = false) {
            if (UserManager.getInstance().isLogin(activity)) {
                val intent = Intent(activity, PayAcitivity::class.java)
                intent.putExtra(TRIAL_BEAN, bean)
                intent.putExtra(TRIAL_BEAN_SHARE, isShare)
                activity.startActivityForResult(intent, activity.resources.getInteger(R.integer.requestCodeForFinish))
            }
        }
    }

    lateinit var binding: ActivityPayBinding
    lateinit var shareBinding: ActivityPayShareBinding
    var trialBean: TrialBean? = null
    /**
     * The dialog is created and shown on first access, so it appears only when a presenter
     * callback first touches it. Later callbacks reuse the same window and only replace its
     * content. Because setCancelable(false) is set, the back key cannot dismiss it, and the
     * buttons in the content views are the only way out.
     */
    val dialogWindow: Window by lazy {
        val dialog = AlertDialog.Builder(activity)
                .setCancelable(false).create()
        dialog.show()
        shownDialog = dialog
        dialog.window
    }
    /** The dialog dialogWindow showed, dismissed when this screen is destroyed. */
    var shownDialog: AlertDialog? = null
    /**
     * Inflated once. The positive button opens MyTrialActivity, sets the finish result and closes
     * this screen. The negative button is hidden.
     */
    val successView: View by lazy {
        val dialogView = layoutInflater.inflate(R.layout.dialog_pay, null)
        dialogView.findViewById<TextView>(R.id.tvMsg).setText("支付成功")
        dialogView.findViewById<TextView>(R.id.positive).apply {
            setText("返回")
            setOnClickListener {
                startActivity(Intent(activity, MyTrialActivity::class.java))
                setResultForFinish()
                finish()
            }
        }
        dialogView.findViewById<TextView>(R.id.negative).visibility = View.GONE
        dialogView
    }

    /**
     * The message reads trialBean's name on first access, so it shows the bean stored in onCreate.
     * The close button finishes without setting the finish result.
     */
    val receiveView: View by lazy {
        val dialogView = layoutInflater.inflate(R.layout.dialog_pay, null)
        dialogView.findViewById<TextView>(R.id.tvMsg)
                .setText("恭喜您成功领取" + trialBean?.name + "产品试用，期待产品到你的手上哟!")
        dialogView.findViewById<TextView>(R.id.positive).apply {
            setText("关闭")
            setOnClickListener {
                finish()
            }
        }
        dialogView.findViewById<TextView>(R.id.negative).visibility = View.GONE
        dialogView
    }
    /**
     * Both buttons set the finish result before finishing, and the positive one also opens
     * WalletActivity first.
     */
    val failView: View by lazy {
        val dialogView = layoutInflater.inflate(R.layout.dialog_pay, null)
        dialogView.findViewById<TextView>(R.id.tvMsg).setText("幸福币有点少，看如何赚取")
        dialogView.findViewById<TextView>(R.id.positive).apply {
            setText("去看看")
            setOnClickListener {
                startActivity(Intent(activity, WalletActivity::class.java))
                setResultForFinish()
                finish()
            }
        }
        dialogView.findViewById<TextView>(R.id.negative).apply {
            setOnClickListener {
                setResultForFinish()
                finish()
            }
            setText("返回")
        }
        dialogView
    }
    val presenter: TrialPayPresenter by lazy { TrialPayPresenter(this) }
    override fun setPresenter(presenter: BasePresenter) {
    }

    override fun receiveSuccess() {
        // Posts an event carrying the trial id before showing the dialog, so subscribers learn
        // which trial was received.
        EventBus.getDefault().post(TrialShareReceiveEvent().apply { id = trialBean!!.id })
        dialogWindow.setContentView(receiveView)
    }

    override fun paySuccess() {
        // Only this view is given explicit wrap-content layout params.
        dialogWindow.setContentView(successView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun payFial() {
        dialogWindow.setContentView(failView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only one of binding and shareBinding gets initialized, depending on the flag. setData
        // must receive the same flag, because reading the other lateinit property would throw.
        intent?.apply {
            val isShare = getBooleanExtra(TRIAL_BEAN_SHARE, false)
            if (isShare) {
                shareBinding = DataBindingUtil.setContentView(activity, R.layout.activity_pay_share)
            } else {
                binding = DataBindingUtil.setContentView(activity, R.layout.activity_pay)
            }
            (getSerializableExtra(TRIAL_BEAN) as TrialBean).let {
                trialBean = it
                setData(it, isShare)
            }
        }
        setOrangeTitleBg()
        setCustomTitle("填写订单")
    }

    override fun onDestroy() {
        shownDialog?.dismiss()
        super.onDestroy()
    }

    fun setData(bean: TrialBean, isShare: Boolean) {
        if (isShare) {
            shareBinding.apply {
                name.text = bean.title
                trialNum.text = "1"
                trialPice.text = bean.price
                expressType.text = "免费"
                // The share flow passes the addressee name, the phone and the trimmed address to
                // payShare.
                tvPay.setOnClickListener {
                    presenter.payShare(bean.id, etAddressee.text.toString(),
                            etAddresseePhone.text.toString(), etAddress.text.trim().toString())
                }
            }
        } else {
            binding.apply {
                name.text = bean.title
                age.text = bean.subtitle
                type.text = bean.name
                left.text = "名额:" + bean.limit + "份"
                applyed.text = bean.applyed.toString() + "人已申请"
                timeLimit.text = "结束时间:" + bean.getEndDate("yyyy-MM-dd")
                ImageHelper.showImg(activity, bean.cover, findViewById<ImageView>(R.id.cover), R.drawable.item_page_holder)
                trialNum.text = "1"
                trialPice.text = bean.price
                expressType.text = "免费"
                // The normal flow passes only the name and the phone, and no address field is
                // read.
                tvPay.setOnClickListener {
                    presenter.pay(bean.id, etAddressee.text.toString(), etAddresseePhone.text.toString())
                }
            }
        }
    }
}
