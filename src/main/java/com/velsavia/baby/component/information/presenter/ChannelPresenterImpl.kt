/*
 * Loads the channel list for a channel view and shows it, or shows the view's connection-failure
 * panel when the list is empty. obtianChannel reads the channels through the module's Rx stream.
 * obtainNewsChannel queries the category table directly, keeps rows with parent_id 2 and sorts
 * them by index. On failure, both wire the panel's textView2 so that a tap hides the panel and
 * asks InitPresenter to re-initialise, passing the same method back as the retry step. The two
 * init blocks run in declaration order, so the presenter registers with the view before
 * initPresenter is assigned.
 */
package com.velsavia.baby.component.information.presenter

import android.view.View
import android.widget.TextView
import com.velsavia.baby.R
import com.velsavia.baby.base.BasePresenterImpl
import com.velsavia.baby.component.db.DataBaseHelper
import com.velsavia.baby.component.home.presenter.InitPresenter
import com.velsavia.baby.component.information.InformationContract
import com.velsavia.baby.component.information.bean.CategoryBean
import com.velsavia.baby.utils.GsonUtils
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * desc: 频道 Presenter
 */

class ChannelPresenterImpl constructor(private var mView: InformationContract.ChannelView, private val moudle: InformationContract.ChannelMoudle) : BasePresenterImpl(mView), InformationContract.ChannelPresenter {

    override fun obtianChannel() {
        // The read is subscribed on the io scheduler and its result is observed on the main
        // thread, because the callback changes view visibility and listeners.
        moudle.obtainDBChannel().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<List<CategoryBean.CategoryChildBean>> {
                    override fun call(channels: List<CategoryBean.CategoryChildBean>) {
                        // An empty result is treated as a failed load, not as an empty channel
                        // list.
                        if (channels.size == 0) {
                            mView.connectFail()?.let { connectFail ->
                                connectFail.visibility = View.VISIBLE

                                connectFail.findViewById<TextView>(R.id.textView2)?.let {
                                    it.setOnClickListener(object :View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            connectFail.visibility = View.GONE
                                            // Retrying calls obtianChannel again after
                                            // re-initialisation, so an empty result again shows
                                            // the panel and sets a fresh listener.
                                            initPresenter.reInit({ obtianChannel() })
                                        }
                                    })
                                }
                            }
                        } else {
                            mView.setChannel(channels)
                        }
                    }
                })
    }

    fun parse(string: String) {
        GsonUtils.parseJsonArrayWithGson(string, Array<CategoryBean>::class.java)
    }

    init {
        mView.setPresenter(this)
    }

    /**
     * This is assigned in the second init block and read only inside the retry click listeners.
     */
    lateinit var initPresenter: InitPresenter

    init {
      initPresenter = InitPresenter(mView)
    }

    fun obtainNewsChannel() {

        // This runs the query on the calling thread, with no scheduler switch.
        val categoryChildDao = DataBaseHelper.getHelper().categoryDao
        val rows = categoryChildDao.queryForAll()

        // For example, rows with parent_id 2 and index 5, parent_id 1, and parent_id 2 and index 3
        // give two channels, ordered index 3 then index 5.
        val channels = rows.filter { it.parent_id== 2 }.sortedBy { it.index}

        if(channels.size==0){
            mView.connectFail()?.let { connectFail ->
                connectFail.visibility=View.VISIBLE
                connectFail.findViewById<TextView>(R.id.textView2)?.let {
                    it.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            connectFail.visibility= View.GONE
                            initPresenter.reInit({obtainNewsChannel()})
                        }
                    })
                }
            }
        }else{
            mView.setChannel(channels)

        }


    }
}
