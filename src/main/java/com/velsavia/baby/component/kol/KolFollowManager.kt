/*
 * Keeps one shared registry of KolBean objects keyed by kol_id and sends follow toggles through
 * the inherited KolMoudle request. followKol runs the request on the io scheduler and handles the
 * reply on the main thread. On success it flips the bean's is_watch, shows a toast and posts the
 * bean on the default EventBus, then posts an AttentionListRefreshEvent when the stream completes.
 * refresh applies a known state to a registered bean the same way, without a network call. get()
 * returns the single instance, and logout clears the map.
 */
package com.velsavia.baby.component.kol

import com.velsavia.baby.MyApplicationLike
import com.velsavia.baby.R
import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.information.bean.KolBean
import com.velsavia.baby.event.AttentionListRefreshEvent
import com.velsavia.baby.manager.UserManager
import com.velsavia.baby.utils.L
import com.velsavia.baby.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class KolFollowManager : BasePresenter, KolContract.KolMoudle {
    /**
     * Beans are held by reference, so changes made by refresh reach every holder of the same
     * object.
     */
    val kolMap: MutableMap<Int, KolBean> by lazy {
        HashMap<Int, KolBean>()
    }

    /**
     * Left empty because followKol takes the view for error handling as a parameter on each call.
     */
    override fun setView(view: BaseView) {

    }

    fun push(bean: KolBean) {
        kolMap[bean.kol_id] = bean
    }

    fun getKol(kolId: Int): KolBean? = kolMap[kolId]

    fun logout() {
        kolMap.clear()
    }

    fun followKol(bean: KolBean?, view: BaseView) {
        if (bean == null) {
            return
        }
        // If the user is not logged in, nothing is sent and nothing is shown.
        if (UserManager.getInstance().isLogin(MyApplicationLike.instance)) {
            follow(bean.kol_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<String>() {
                        override fun onCompleted() {
                            // Runs only after the stream ends normally, not after onError. The id
                            // is sent as a string.
                            EventBus.getDefault().post(AttentionListRefreshEvent("" + bean.kol_id))
                        }

                        override fun onError(e: Throwable?) {
                            handleLoginError(e, view)
                        }

                        override fun onNext(t: String?) {
                            try {
                                // A null body shows requestFail. A malformed body or a missing
                                // "success" key throws, and the catch below shows parseDataError.
                                t?.let {
                                    parse(it, bean)
                                } ?: ToastUtils.showToast(getString(R.string.requestFail))
                            } catch (e: Exception) {
                                L.e(e.message)
                                ToastUtils.showToast(getString(R.string.parseDataError))
                            }

                        }
                    })
        }

    }

    private fun parse(t: String, bean: KolBean) {
        val obj = JSONObject(t)
        if (obj.getBoolean("success")) {
            // The new state is the inverse of the current isFollowed(), not a value read from the
            // response, so the bean must hold the server state before the request.
            bean.is_watch = !bean.isFollowed()
            if (bean.isFollowed()) {
                ToastUtils.showToast(R.string.toast_attention)
            } else {
                ToastUtils.showToast(R.string.toast_attention_cancel)
            }
            EventBus.getDefault().post(bean)
        } else {
            ToastUtils.showToast(obj.getString("msg"))
        }
    }

    /**
     * Only beans registered through push are updated. An unknown id is ignored.
     */
    fun refresh(id: Int, is_watch: Boolean) {
        val bean = kolMap.get(id)
        if (bean != null) {
            bean.is_watch = is_watch
            if (bean.isFollowed()) {
                ToastUtils.showToast(R.string.toast_attention)
            } else {
                ToastUtils.showToast(R.string.toast_attention_cancel)
            }
            EventBus.getDefault().post(bean)
        }

    }

    /**
     * Kotlin initializes this holder object on first access, so the first call to get() creates
     * the one shared manager.
     */
    private object Instance {
        val manager: KolFollowManager = KolFollowManager()
    }

    companion object {
        fun get(): KolFollowManager {
            return Instance.manager
        }
    }
}
