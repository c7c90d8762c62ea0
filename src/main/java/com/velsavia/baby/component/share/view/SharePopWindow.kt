/*
 * Shows a bottom-anchored popup that dims the host activity and shares content through the Umeng
 * social SDK to WeChat, WeChat Moments and Sina Weibo, or copies a link to the clipboard. The
 * public constructor inflates the share layout and delegates to the three-argument constructor,
 * which sets up the background, focus, animation, dismiss fade-back and cancel button. Every
 * public share method first requires a logged-in user and returns silently otherwise. Most of them
 * then dismiss the popup and check that the target app is installed, though the order of those two
 * steps varies. Web shares go through getShareUrl, which loads the thumbnail as bytes with Glide
 * before calling share, and falls back to the logo drawable if loading fails.
 */
package com.velsavia.baby.component.share.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.ClipboardManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.velsavia.baby.R
import com.velsavia.baby.base.BaseActivity
import com.velsavia.baby.manager.UserManager
import com.velsavia.baby.utils.AnimationUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class SharePopWindow : PopupWindow {
    /**
     * Assigned only in the public constructor, after the this(...) delegation finishes, so the
     * dismiss listener and every share method depend on that constructor having been used.
     */
    lateinit var activity: BaseActivity

    private constructor(context: Context) : super(context) {

    }

    private constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    private constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    private constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    private constructor() {
    }

    private constructor(contentView: View?) : super(contentView) {
    }

    private constructor(width: Int, height: Int) : super(width, height) {
    }

    private constructor(contentView: View?, width: Int, height: Int) : super(
        contentView,
        width,
        height
    ) {
        // A fully transparent background, so the popup's own layout supplies everything that is
        // visible.
        val dw = ColorDrawable(0x00FFFFFF)
        this.setBackgroundDrawable(dw)
        this.isFocusable = true
        this.animationStyle = R.style.btmPopAnim
        setOnDismissListener(object : OnDismissListener {
            // dismiss()方法执行之后会回调这个方法
            override fun onDismiss() {
                // Restores the window alpha from 0.5 to 1, undoing the dim applied in show(); this
                // runs on every dismiss, including the dismiss() calls inside the share methods.
                AnimationUtils.windowFadeAnimation(0.5f, 1f, activity)
            }
        })
        // The safe calls mean a layout without this view simply gets no cancel handler.
        contentView?.findViewById<ImageView>(R.id.iv_share_cancle)?.setOnClickListener() {
            dismiss()
        }
    }

    private constructor(
        contentView: View?,
        width: Int,
        height: Int,
        focusable: Boolean
    ) : super(contentView, width, height, focusable) {
    }

    /**
     * Inflates the share layout at full width and wrapped height,
     * which routes through the constructor that sets up background, focus and animation.
     */
    constructor(activity: BaseActivity) : this(
        LayoutInflater.from(activity).inflate(
            R.layout.pop_article_share,
            null
        ), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
    ) {
        // The constructor body runs after the delegated constructor, so activity is set only once
        // the listeners above are already registered.
        this.activity = activity

    }

    /**
     * 显示分享弹窗
     */
    fun show() {
        // Dims the window to half alpha before showing it; onDismiss reverses this.
        AnimationUtils.windowFadeAnimation(1.0f, 0.5f, activity)
        //底部部显示
        this.showAtLocation(
            activity.window.decorView,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0
        )

    }

    fun checkInstall(media: SHARE_MEDIA): Boolean {
        return UMShareAPI.get(activity).isInstall(activity, media)
    }

    fun shareWeChat(web: UMWeb?, imgUrl: String?, callback: UMShareListener) {
        // A logged-out user or a null web leaves the popup open and calls nothing on the callback.
        if (!UserManager.getInstance().isLogin(activity) || web == null) {
            return
        }
        // Dismisses before the install check, so the popup closes even when only the not-installed
        // toast follows.
        dismiss()
        if (!checkInstall(SHARE_MEDIA.WEIXIN)) {
            activity.toast(activity.getString(R.string.winXinUnstalll))
            return
        }
        var shareAction: ShareAction =
            ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(callback)
        getShareUrl(shareAction, web, imgUrl)
    }

    fun shareWeChat(image: UMImage?, callback: UMShareListener) {
        if (!UserManager.getInstance().isLogin(activity)) {
            return
        }
        // Unlike the web variant, the install check comes before dismissing, so a missing app
        // leaves the popup open; shareImg then does the dismiss.
        if (!checkInstall(SHARE_MEDIA.WEIXIN)) {
            activity.toast(activity.getString(R.string.winXinUnstalll))
            return
        }
        shareImg(image, callback, SHARE_MEDIA.WEIXIN)


    }

    fun shareWeChatCircle(image: UMImage?, callback: UMShareListener) {
        if (!UserManager.getInstance().isLogin(activity)) {
            return
        }
        if (!checkInstall(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            activity.toast(activity.getString(R.string.winXinUnstalll))
            return
        }
        shareImg(image, callback, SHARE_MEDIA.WEIXIN_CIRCLE)

    }

    fun shareSinaBlog(image: UMImage?, callback: UMShareListener) {
        if (!UserManager.getInstance().isLogin(activity)) {
            return
        }
        if (!checkInstall(SHARE_MEDIA.SINA)) {
            activity.toast(activity.getString(R.string.blogUnstalll))
            return
        }
        dismiss()

        // A null image returns after the popup is already dismissed, so nothing is shared and the
        // callback is never invoked.
        if (image == null) {
            return
        }

        // Unlike shareImg, this share also attaches a single-space text alongside the image.
        ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withText(" ").withMedia(image)
            .setCallback(callback).share()


    }

    private fun shareImg(image: UMImage?, umShareListener: UMShareListener, share_media: SHARE_MEDIA) {
        dismiss()

        if (image == null) {
            return
        }

        // Shares only the image, with no text, to whichever platform the caller passes.
        ShareAction(activity).setPlatform(share_media).withMedia(image)
            .setCallback(umShareListener).share()

    }


    fun shareWeChatCircle(web: UMWeb?, imgUrl: String?, callback: UMShareListener) {
        if (!UserManager.getInstance().isLogin(activity) || web == null) {
            return
        }
        dismiss()
        if (!checkInstall(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            activity.toast(activity.getString(R.string.winXinUnstalll))
            return
        }
        var shareAction: ShareAction = ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
            .setCallback(callback)
        getShareUrl(shareAction, web, imgUrl)

    }

    fun shareSinaBlog(web: UMWeb?, imgUrl: String?, callback: UMShareListener) {
        if (!UserManager.getInstance().isLogin(activity) || web == null) {
            return
        }
        dismiss()
        // Goes straight to the thumbnail load and share, without the install check that the image
        // variant performs.
        var shareAction: ShareAction = ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
            .setCallback(callback)
        getShareUrl(shareAction, web, imgUrl)
    }

    fun shareCopyUrl(shareUrl: String?) {
        if (!UserManager.getInstance().isLogin(activity)) {
            return
        }
        dismiss()
        // A null or empty URL shows a toast instead of copying anything.
        if (TextUtils.isEmpty(shareUrl)) {
            activity.toast("暂无分享链接，试试截屏分享吧")
            return
        }
        val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        cm!!.setText(shareUrl)
        activity.toast("复制链接成功")
    }

    /**
     * The share call happens only inside the Glide callbacks, either in onResourceReady with the
     * loaded bytes or in onLoadFailed with the logo, so a load that neither succeeds nor fails
     * never shares.
     */
    internal fun getShareUrl(shareAction: ShareAction, web: UMWeb, imgUrl: String?) {
        Glide.with(activity).load(imgUrl).asBitmap().toBytes()
            .error(R.drawable.logo)
            .into(object : SimpleTarget<ByteArray>() {
                // Ensures the fallback share in onLoadFailed runs at most once for this target,
                // even if failure is reported again.
                internal var hasError: Boolean = false
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    // Shows a progress indicator while loading; it is hidden on clear, on failure
                    // and on success.
                    activity.showProgress("")
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    super.onLoadCleared(placeholder)
                    activity.hideProgress()
                }

                override fun onLoadFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                    super.onLoadFailed(e, errorDrawable)
                    if (hasError) {
                        return
                    }
                    hasError = true
                    activity.hideProgress()

                    // Builds the fallback thumbnail from the bundled logo resource.
                    val thumb = UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo))
                    web.setThumb(thumb) // 缩略图

                    shareAction.withMedia(web).share()
                }

                override fun onResourceReady(
                    resource: ByteArray,
                    glideAnimation: GlideAnimation<in ByteArray>
                ) {
                    activity.hideProgress()
                    // The loaded bytes become the web thumbnail, then the same prepared
                    // ShareAction is sent.
                    var um = UMImage(activity, resource)
                    web.setThumb(um) // 缩略图

                    shareAction.withMedia(web).share()
                }

            })
    }


}
