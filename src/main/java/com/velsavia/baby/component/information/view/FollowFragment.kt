/*
 * Hosts three list pages in a ViewPager switched by three text tabs, and reloads them when login
 * or KolBean events arrive. The root and its child views are looked up lazily once and reused, so
 * onCreateView hands back the same root each time. firstVisible and the tab clicks both start a
 * page through BaseListFragment.firstVisible, while hasVisit keeps the two EventBus handlers from
 * refreshing pages before the fragment was first shown.
 */
package com.velsavia.baby.component.information.view

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.velsavia.baby.R
import com.velsavia.baby.base.BaseFragment
import com.velsavia.baby.base.BaseListFragment
import com.velsavia.baby.common.TabLayouViewPagerAdapter
import com.velsavia.baby.component.collction.AbsCollectionFragmentsFactory
import com.velsavia.baby.component.information.bean.KolBean
import com.velsavia.baby.custom.FragmentController
import com.velsavia.baby.event.LoginEvent
import com.velsavia.baby.utils.setTextColorResource

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowFragment : BaseFragment(), View.OnClickListener, FragmentController {

    /**
     * Inflated without a parent so it can be returned directly from onCreateView; every lazy view
     * below is found inside it.
     */
    val root by lazy{
        layoutInflater.inflate(R.layout.fragment_follow,null)
    }

    val tabNews by lazy {
        root.findViewById<TextView>(R.id.tabNews)
    }

    val tabTopic by lazy {
        root.findViewById<TextView>(R.id.tabHotTopic)
    }
    val tabEvaluation by lazy {
        root.findViewById<TextView>(R.id.tabEvaluation)
    }

    val viewPager by lazy {
        root.findViewById<ViewPager>(R.id.viewPager)
    }

    /**
     * Each entry is cast to BaseListFragment in this class and onClick reads indexes 0 to 2, so
     * the factory list must hold at least three such fragments.
     */
    val fragments: List<Fragment> by lazy {
        AbsCollectionFragmentsFactory.getFollowFactory().getFragmentList()
    }

    var hasVisit = false

    override fun firstVisible() {
        // Only the first page is started here; the other two start when their tab is clicked.
        if (!hasVisit) {
            (fragments[0] as BaseListFragment).firstVisible()
        }
        hasVisit = true
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = root

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabNews.setOnClickListener(this)
        tabEvaluation.setOnClickListener(this)
        tabTopic.setOnClickListener(this)
        viewPager.adapter = TabLayouViewPagerAdapter(childFragmentManager, fragments, ArrayList())
        // A limit of 2 on either side of the current page keeps all three pages alive while
        // switching tabs.
        viewPager.offscreenPageLimit = 2
        EventBus.getDefault().let {
            // The check avoids a second registration if the view is created again while this
            // fragment instance lives on.
            if(!it.isRegistered(this)) it.register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun kolFlEvent(bean: KolBean) {
        // customRefresh may return null, and that page is then skipped.
        if (hasVisit) {
            fragments.forEach {
                (it as BaseListFragment).customRefresh()?.autoRefresh()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(loginEvent: LoginEvent){
        if(hasVisit){
            fragments.forEach {
                (it as BaseListFragment).customRefresh()?.autoRefresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().let {
            if(it.isRegistered(this)){
                it.unregister(this)
            }
        }
    }

    /**
     * Each tab moves the pager to its page and starts it; styling is then reset and applied to the
     * clicked view, which is one of the three tabs given this listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tabNews -> {
                viewPager.currentItem = 0
                (fragments[0] as BaseListFragment).firstVisible()
            }
            R.id.tabHotTopic -> {
                viewPager.currentItem = 1
                (fragments[1] as BaseListFragment).firstVisible()
            }
            R.id.tabEvaluation -> {
                viewPager.currentItem = 2
                (fragments[2] as BaseListFragment).firstVisible()
            }
        }
        unselectUI()
        selectUI(v as TextView)
    }

    /**
     * Clears all three tabs so that selectUI leaves exactly one highlighted.
     */
    fun unselectUI() {
        tabEvaluation.setBackgroundColor(Color.TRANSPARENT)
        tabEvaluation.setTextColorResource(R.color.cmnClrOrn)
        tabTopic.setBackgroundColor(Color.TRANSPARENT)
        tabTopic.setTextColorResource(R.color.cmnClrOrn)
        tabNews.setBackgroundColor(Color.TRANSPARENT)
        tabNews.setTextColorResource(R.color.cmnClrOrn)
    }

    fun selectUI(textView: TextView) {
        textView.setBackgroundResource(R.drawable.bg_login_btn_normal)
        textView.setTextColorResource(R.color.white)
    }
}
