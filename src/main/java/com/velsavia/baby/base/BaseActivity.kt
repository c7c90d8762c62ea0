/*
 * Base activity that locks portrait orientation, drives a custom title bar found by view ids, and
 * owns a progress HUD and an overlay for network-failure and empty states. The overlay and the HUD
 * are built on first use, and the overlay's taps call back into reloadListener. From onCreate until
 * onDestroy a receiver listens for VIEW_CLICK broadcasts. For each one it walks the window's view
 * tree to the topmost visible view under the carried touch point and logs it. onStart also sends a
 * local ACTIVITY_START broadcast, and a shared request code lets a started activity make this one
 * finish when it returns.
 */
package com.velsavia.baby.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.velsavia.baby.R
import com.velsavia.baby.custom.svprogress.SVProgressHUD
import com.velsavia.baby.utils.L
import com.velsavia.baby.utils.ToastUtils
import com.velsavia.baby.utils.setTextColorResource
import com.umeng.analytics.MobclickAgent
import com.zhy.autolayout.AutoLayoutActivity
import com.zhy.autolayout.utils.AutoUtils
import com.zhy.autolayout.utils.ScreenUtils

open class BaseActivity : AutoLayoutActivity(){

    /**
     * Called when the retry text on the failure overlay or the whole empty overlay is tapped; null
     * means taps only change the overlay.
     */
    var reloadListener : ReloadListener? = null
    /**
     * The first read inflates the overlay and adds it, hidden, to the decor view, so merely
     * reading this field attaches it.
     */
    val netBorkenView : View by lazy { inflateNetBroken() }
    val progress by lazy { SVProgressHUD(this) }
    /**
     * Each of these strings is used both as a broadcast action and as the extra key inside that
     * broadcast.
     */
    val VIEW_CLICK = "view click"
    val ACTIVITY_START = "activity start"
    /**
     * One receiver instance, registered in onCreate and unregistered in onDestroy.
     */
    val receiver by lazy { AutoMonitorReceiver() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // This is a global registration for VIEW_CLICK only, while the ACTIVITY_START broadcast
        // in onStart goes through LocalBroadcastManager.
        registerReceiver(receiver, IntentFilter(VIEW_CLICK))
    }

    /**
     * Passing -1 hides the centre image instead of loading a resource; the same rule holds for the
     * other resource-id title setters.
     */
    fun setCenterImg(resId: Int) {
        val imgView = findViewById(R.id.title_center_img) as ImageView?
        if (resId == -1) {
            imgView?.visibility = View.GONE
            return
        }
        imgView?.setImageResource(resId)
        imgView?.visibility = View.VISIBLE
    }


    /**
     * The overlay is added straight to the decor FrameLayout, so it covers the content view rather
     * than sitting inside it.
     */
    fun inflateNetBroken()  : View{
        val decorView = window.decorView as FrameLayout
        val netBroken = layoutInflater.inflate(R.layout.pop_net_broken, null) as RelativeLayout
        decorView.addView(netBroken)
        // The status bar height is divided by AutoUtils.getPercentHeight1px() before 110 is added,
        // and AutoUtils.auto then rescales the params, so the overlay starts a fixed offset below
        // the status bar.
        var statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
        statusBarHeight = (statusBarHeight / AutoUtils.getPercentHeight1px()).toInt()
        val layP = netBroken.layoutParams as FrameLayout.LayoutParams
        layP.topMargin = statusBarHeight + 110
        AutoUtils.auto(netBroken)
        netBroken.visibility = View.GONE
        return netBroken
    }

    open fun connectFail(): View? {
        return netBorkenView
    }

    /**
     * Each call replaces the retry listener; a tap hides the overlay first and then asks
     * reloadListener to reload. The failure text and a tap-free overlay replace what
     * showDefaultEmpty set.
     */
    fun showDefaultFial() {
        netBorkenView.visibility = View.VISIBLE
        (netBorkenView.findViewById(R.id.textView) as TextView).text = "网络不给力"
        netBorkenView.setOnClickListener(null)
        netBorkenView.findViewById<View>(R.id.textView2).setOnClickListener {
            hideFail()
            reloadListener?.reload()
        }
    }

    fun hideFail() {
        netBorkenView.visibility = View.GONE
    }

    /**
     * The empty text it sets stays on the overlay until showDefaultFial puts the failure text
     * back, and a tap here reloads without hiding the overlay.
     */
    fun showDefaultEmpty() {
        netBorkenView.visibility = View.VISIBLE
        val img = netBorkenView.findViewById(R.id.imageView) as ImageView
        img.setImageResource(R.drawable.broken_empty)
        (netBorkenView.findViewById(R.id.textView) as TextView).text = "暂无数据"
        netBorkenView.setOnClickListener { reloadListener?.reload() }
    }

    /**
     * The string overload only sets the text, so visibility is restored here after a previous -1.
     */
    fun setCustomTitle(resId: Int) {
        val tv = findViewById(R.id.title_text) as TextView?
        if (resId == -1) {
            tv?.visibility = View.GONE
            return
        }
        val title = getString(resId)
        setCustomTitle(title)
        tv?.visibility = View.VISIBLE
    }

    fun setCustomTitle(string: String) {
        val tv = findViewById(R.id.title_text) as TextView?
        tv?.text = string
    }

    /**
     * title_left_img_btn is cast without a null check, so the layout must contain it or this call
     * throws.
     */
    fun setOrangeTitleBg() {
        val tbw = findViewById(R.id.title_bar_web_custom) as RelativeLayout?
        tbw?.setBackgroundResource(R.color.cmnClrOrn)
        (findViewById(R.id.title_text) as TextView?)?.setTextColorResource(R.color.white)
        (findViewById(R.id.title_right_btn) as TextView?)?.setTextColorResource(R.color.white)
        (findViewById(R.id.title_left_img_btn) as ImageButton).setImageResource(R.drawable.icon_back_w)
    }

    fun setTitleRightText(resId: Int) {
        val tv = findViewById(R.id.title_right_btn) as TextView?
        if (resId == -1) {
            tv?.visibility = View.GONE
            return
        }
        val title = getString(resId)
        setTitleRightText(title)
        tv?.visibility = View.VISIBLE
    }

    /**
     * Unlike the title setter, this overload also makes the button visible.
     */
    fun setTitleRightText(string: String) {
        val tv = findViewById(R.id.title_right_btn) as TextView?
        tv?.visibility = View.VISIBLE
        tv?.text = string
    }

    fun setTitleRightImg(resId: Int) {
        val imgView = findViewById(R.id.title_right_img) as ImageView?
        if (resId == -1) {
            imgView?.visibility = View.GONE
            return
        }
        imgView?.setImageResource(resId)
        imgView?.visibility = View.VISIBLE
    }

    fun setTitleRightImg(resId: Int, type: ImageView.ScaleType) {
        val imgView = findViewById(R.id.title_right_img) as ImageView?
        if (resId == -1) {
            imgView?.visibility = View.GONE
            return
        }
        imgView?.setImageResource(resId)
        imgView?.scaleType = type
        imgView?.visibility = View.VISIBLE
    }

    /**
     * Sets the background, not the image source, unlike the other image setters.
     */
    fun setTitleRightCopyImg(resId: Int) {
        val imgView = findViewById(R.id.title_right_img_copy) as ImageView?
        if (resId == -1) {
            imgView?.visibility = View.GONE
            return
        }
        imgView?.setBackgroundResource(resId)
        imgView?.visibility = View.VISIBLE
    }

    fun setTitleLeftImg(resId: Int) {
        val imgView = findViewById(R.id.title_left_img_btn) as ImageView?
        if (resId == -1) {
            imgView?.visibility = View.GONE
            return
        }
        imgView?.setImageResource(resId)
        imgView?.visibility = View.VISIBLE
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE and applies it to the whole title bar.
     */
    fun setTitleVisibility(visible: Int) {
        val tbw = findViewById<View>(R.id.title_bar_web_custom)
        tbw?.visibility = visible
    }


    /**
     * The default does nothing, so subclasses override it to react; the left button instead
     * finishes by default.
     */
    open fun onTitleRightImgClick(view: View) {

    }

    open fun onTitleRightImgCopyClick(view: View) {

    }

    open fun onTitleBarLeftImgBtnClick(view: View){
        finish()
    }

    /**
     * Used when measuring the status bar and as the name sent in the ACTIVITY_START broadcast, so
     * an override changes both.
     */
    open fun getActivity(): Activity = this
    val activity: Activity @JvmName("activity") get() = getActivity()

    open fun onTitleBarRightBtnClick(view: View) {

    }

    fun toast(s: String?) {
        ToastUtils.showToast(s)
    }

    open fun hideProgress() {
        if (progress.isShowing) {
           progress.dismiss()
        }
    }

    /**
     * A HUD that is already visible only gets its text replaced; a hidden HUD is shown with a
     * black mask and then given txt.
     */
    open fun showProgress(txt: String) {
        if (progress.isShowing()) {
            progress.setText(txt)
        } else {
            progress.showWithMaskType(SVProgressHUD.SVProgressHUDMaskType.Black)
            progress.setText(txt)
        }
    }

    /**
     * The JPush and Umeng resume calls are paired with their pause calls in onPause.
     */
    override fun onResume() {
        super.onResume()
        JPushInterface.onResume(this)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        JPushInterface.onPause(this)
        MobclickAgent.onPause(this)
    }

    /**
     * The message is set only when the layout has layout_empty; without it nothing happens.
     */
    open fun showEmpty(msg: String) {
        val layEmpty = findViewById(R.id.layout_empty) as LinearLayout?
        val tvEmpty = findViewById(R.id.tv_empty) as TextView?
        layEmpty?.let {
            it.visibility = View.VISIBLE
            tvEmpty?.let {
                it.text = msg
            }
        }
    }

    /**
     * INVISIBLE keeps the empty layout's space in the view tree, unlike GONE.
     */
    fun hideEmpty() {
        val layEmpty = findViewById(R.id.layout_empty) as LinearLayout?
        layEmpty?.let {
            it.visibility = View.INVISIBLE
        }
    }


    override fun onStart() {
        super.onStart()
        val intent = Intent(ACTIVITY_START)
        intent.putExtra(ACTIVITY_START, activity.toString())
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy matches the registration in onCreate.
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    /**
     * The bounds are strict, so edges miss: for a view at (100,200) sized 50x40, x must be 101–149
     * and y 201–239.
     */
    fun isInView(view : View, event : MotionEvent) : Boolean{
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val screenX = location[0]
        val screenY = location[1]
        val width = view.width
        val height = view.height
        return x > screenX && x < screenX + width && y > screenY && y < screenY + height
    }

    /**
     * An inner class, so it can reach the activity's window, action strings and isInView.
     */
    inner class AutoMonitorReceiver() : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action){
                VIEW_CLICK -> {
                    // The touch event travels as a parcelable extra under the same VIEW_CLICK key.
                    val event = intent.getParcelableExtra<MotionEvent>(VIEW_CLICK) ?: return
                    val view = window.decorView
                    val clickView = view.searchClickView(event)
                    L.eSgl("${clickView}")
                }
                ACTIVITY_START -> {
                    L.eSgl("${intent.getStringExtra(ACTIVITY_START)}")
                }
            }

        }

        // Returns the topmost visible view under the touch point, searching children from last to first.
        private fun View.searchClickView(event : MotionEvent) : View?{
            // The hit test runs before the visibility check, and children are tried last to first
            // because later children draw on top; a ViewGroup with no hit child returns itself.
            if (!isInView(this, event)) {
                return null
            }
            if (this.visibility != View.VISIBLE){
                return null
            }
            if (this is ViewGroup){
                var i = this.childCount - 1
                while (i >= 0){
                    val chilView = this.getChildAt(i)
                    val child = chilView.searchClickView(event)
                    if (child != null){
                        return child
                    }
                    i--
                }
            }
            return this
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A child started with startActivityForFinishResult that returns RESULT_OK makes this
        // activity finish too, so a chain of such screens closes in cascade.
        if (requestCode == resources.getInteger(R.integer.requestCodeForFinish)) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }


    /**
     * Only sets the result; the caller must still finish for the parent to see it.
     */
    fun setResultForFinish() {
        setResult(Activity.RESULT_OK)
    }

    fun startActivityForFinishResult(intent: Intent) {
        startActivityForResult(intent, resources.getInteger(R.integer.requestCodeForFinish))
    }

    /**
     * The runnable runs on the main thread through the decor view after time milliseconds.
     */
    fun postDelay(runnable: Runnable, time : Long){
        window.decorView.postDelayed(runnable, time)
    }


}
