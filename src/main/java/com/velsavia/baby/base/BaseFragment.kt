/*
 * Wraps each subclass's content view in a full-size FrameLayout so that a network-broken overlay
 * can sit on top of it, and adds a progress HUD and toasts. The framework's three-argument
 * onCreateView calls the subclass's four-argument version, wraps its result, moves an overlay that
 * already exists into the new wrapper and sets showNetBroken. connectFail hands out the overlay
 * only after that first wrapping. showDefaultFial and showDefaultEmpty fill in and show the
 * overlay and send its button to reloadListener. isAttach is kept by onAttach and onDetach and
 * gates showProgress and hideProgress.
 */
package com.velsavia.baby.base

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.velsavia.baby.R
import com.velsavia.baby.custom.svprogress.SVProgressHUD
import com.velsavia.baby.utils.ToastUtils
import com.zhy.autolayout.utils.AutoUtils

open class BaseFragment : Fragment() {

    /**
     * Called when the overlay button set up by showDefaultFial or showDefaultEmpty is tapped;
     * while null, the tap does nothing.
     */
    var reloadListener: ReloadListener? = null

    /**
     * Subclasses build their content view here. The connectFail argument is a lambda that calls
     * this class's connectFail().
     */
    open fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        connectFail: () -> Unit
    ): View?
    {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Built on first access with whatever activity the fragment has at that moment.
     */
    val progress: SVProgressHUD by lazy {
        SVProgressHUD(activity)
    }

    /**
     * Inflated and added on first access; this.view must already be the FrameLayout that
     * onCreateView returns, or the cast fails. A later onCreateView moves it into its new wrapper.
     */
    private val netBorkenLazy = lazy {
        // Inflated with no parent, so the next line attaches it to the wrapper.
        val view = layoutInflater.inflate(R.layout.pop_net_broken, null) as View
        (this.view as FrameLayout).addView(view)
        view.visibility = View.GONE
        return@lazy view
    }
    val netBorkenView by netBorkenLazy

    var isAttach = false

    /**
     * Stays false until the three-argument onCreateView has wrapped the view once. Until then
     * connectFail returns null without touching netBorkenView, so the lazy cast to FrameLayout
     * never runs on an unwrapped view.
     */
    var showNetBroken = false

    open fun connectFail(): View? {
        return if(showNetBroken) netBorkenView else null
    }

    fun showDefaultFial() {
        netBorkenView.visibility = View.VISIBLE
        netBorkenView.findViewById<TextView>(R.id.textView).text = "网络不给力"
        netBorkenView.findViewById<TextView>(R.id.textView2).setOnClickListener {
            reloadListener?.reload()
        }
    }

    fun hideFail(){
        netBorkenView.visibility = View.GONE
    }

    /**
     * Unlike showDefaultFial, this also swaps the overlay image for the empty drawable.
     */
    fun showDefaultEmpty() {
        netBorkenView.visibility = View.VISIBLE
        netBorkenView.findViewById<ImageView>(R.id.imageView).setImageResource(R.drawable.broken_empty)
        netBorkenView.findViewById<TextView>(R.id.textView).text = "暂无数据"
        netBorkenView.findViewById<TextView>(R.id.textView2).setOnClickListener {
            reloadListener?.reload()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = onCreateView(inflater, container, savedInstanceState) { connectFail() }
        val resultView = FrameLayout(activity)
        resultView.id = 0
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        resultView.layoutParams = params
        // These only take effect if rootView already has layout params; a root inflated with a
        // null parent has none.
        rootView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        rootView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        resultView.addView(rootView)
        // On a recreated view the overlay still sits in the old wrapper. It is detached and then
        // added after rootView, so it draws above the content.
        if (netBorkenLazy.isInitialized()) {
            (netBorkenView.parent as ViewGroup?)?.removeView(netBorkenView)
            resultView.addView(netBorkenView)
        }
        showNetBroken = true
        return resultView
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        isAttach = true
    }

    override fun onDetach() {
        super.onDetach()
        isAttach = false
    }

    open fun toast(s: String?) {
        ToastUtils.showToast(s)
    }


    open fun hideProgress() {
        // Dismisses only while attached and showing, so calling it repeatedly or after onDetach is
        // a no-op.
        if (isAttach && progress.isShowing) {
            progress.dismiss()
        }
    }

    /**
     * If the HUD is already showing, only its text changes; otherwise it is shown with a black
     * mask first. Nothing happens while detached.
     */
    open fun showProgress(s: String) {
        if (isAttach) {
            if (progress.isShowing) {
                progress.setText(s)
            } else {
                progress.showWithMaskType(SVProgressHUD.SVProgressHUDMaskType.Black)
                progress.setText(s)
            }
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view passed in is the wrapper FrameLayout that the three-argument onCreateView
        // returns.
        AutoUtils.auto(view)
    }
}
