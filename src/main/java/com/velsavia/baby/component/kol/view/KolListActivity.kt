/*
 * Shows two pages of KOL lists, all and followed, in a ViewPager switched by a tab title view.
 * Follow changes arrive as KolBean events on the EventBus and keep both pages in step. The
 * fragments list is built lazily the first time initView touches it, which also creates both
 * presenters. The activity registers with the bus in onCreate, after the views exist, and
 * unregisters in onDestroy.
 */
package com.velsavia.baby.component.kol.view

import android.os.Bundle
import android.support.v4.view.ViewPager
import com.velsavia.baby.R
import com.velsavia.baby.base.BaseActivity
import com.velsavia.baby.common.TabLayouViewPagerAdapter
import com.velsavia.baby.component.information.bean.KolBean
import com.velsavia.baby.component.kol.presenter.KolFollowedListPresenter
import com.velsavia.baby.component.kol.presenter.KolListPresenter
import com.velsavia.baby.component.trial.TabTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KolListActivity : BaseActivity() {

    lateinit var tabTitleView: TabTitleView
    val viewPager by lazy { findViewById<ViewPager>(R.id.viewPager) }
    val followed by lazy { KolListFragment() }
    val followedPresenter by lazy { KolFollowedListPresenter(followed) }
    /**
     * Index 0 is the all-KOL list and index 1 the followed list, and tab positions and currentPage
     * use the same indexes.
     */
    val fragments by lazy {
        val all = KolListFragment().apply {
            KolListPresenter(this)
        }
        // Binds the followed fragment to its presenter before it is shown
        followedPresenter
        return@lazy listOf(all, followed)
    }
    /**
     * Set only by tab clicks, so a swipe between pages does not change it.
     */
    var currentPage = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kol_list)
        initView()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Runs on the main thread because it touches adapters. The all list always redraws, while the
     * followed list is updated locally only while it is the selected page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun kolEvent(bean: KolBean) {
        fragments[0].adapter.notifyDataSetChanged()

        if (viewPager.currentItem == 1)
            followedPresenter.refreshLocal(bean)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun initView() {
        setCustomTitle("关注中心")
        tabTitleView = findViewById<TabTitleView>(R.id.tabTitle)
        tabTitleView.setData(listOf("全部", "已关注"))
        viewPager.adapter = TabLayouViewPagerAdapter(supportFragmentManager, fragments, ArrayList())
        tabTitleView.setTitlePageClickListener(object : TabTitleView.TitlePageClickListener {
            override fun click(pos: Int) {
                currentPage = pos
                viewPager.currentItem = pos
                // The followed page reloads through a pull-refresh every time its tab is picked.
                if (pos == 1) {
                    fragments[pos].customRefresh()?.autoRefresh()
                } else {
                    fragments[pos].firstVisible()
                }
            }
        })
        // Tab clicks never fire for the starting page, so page 0 gets its first-visible call here,
        // 300 ms after setup.
        postDelay(Runnable {
            fragments[0].firstVisible()
        }, 300)


    }
}
