/*
 * Hosts two list fragments in a ViewPager, with two text views acting as a two-tab switch. Each
 * tab's lazy initializer attaches a click handler that recolors both tabs and moves the pager; the
 * share tab also calls firstVisible on its fragment. A swipe to a page clicks that page's tab. Each
 * fragment gets its presenter when it is first created.
 */
package com.velsavia.baby.component.trial

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.support.v4.view.ViewPager
import com.velsavia.baby.R
import com.velsavia.baby.base.BaseActivity
import com.velsavia.baby.base.BaseListFragment
import com.velsavia.baby.common.TabLayouViewPagerAdapter
import com.velsavia.baby.component.trial.presenter.MyShareTrialListPresenter
import com.velsavia.baby.component.trial.presenter.MyTrialListPresenter
import com.velsavia.baby.manager.UserManager
import com.velsavia.baby.utils.setTextColorResource

class MyTrialActivity : BaseActivity() {
    companion object {
        /**
         * Opens the screen only when UserManager reports a login; otherwise the call does nothing.
         */
        fun startActivity(activity: Activity) {
            if (UserManager.getInstance().isLogin(activity)) {
                activity.startActivity(Intent(activity, MyTrialActivity::class.java))
            }
        }
    }

    val viewPager: ViewPager by lazy { findViewById<ViewPager>(R.id.viewPager) }
    val trailRcd: TextView by lazy {
        (findViewById<TextView>(R.id.trialRcd)).apply {
            this.setOnClickListener {
                (it as TextView).setTextColorResource(R.color.white)
                it.setBackgroundResource((R.drawable.shape_my_trial_left_checked))

                shareRcd.setTextColorResource(R.color.cmnClrOrn)
                shareRcd.setBackgroundResource((R.drawable.shape_my_trial_right_uncheck))
                viewPager.setCurrentItem(0)
            }
        }
    }
    val shareRcd: TextView by lazy {
        (findViewById<TextView>(R.id.shareRcd)).apply {
            this.setOnClickListener {
                (it as TextView).setTextColorResource(R.color.white)
                it.setBackgroundResource((R.drawable.shape_my_trial_right_checked))

                trailRcd.setTextColorResource(R.color.cmnClrOrn)
                trailRcd.setBackgroundResource((R.drawable.shape_my_trial_left_uncheck))
                viewPager.setCurrentItem(1)

                // This runs on every tap of the share tab, not only the first.
                shareTrialFragment.firstVisible()
            }
        }
    }

    /**
     * Each presenter is created inside apply with the fragment as its argument, and the activity
     * keeps no reference to it.
     */
    val listFragment: MyTrialListFragment by lazy { MyTrialListFragment().apply { MyTrialListPresenter(this) } }
    val shareTrialFragment: MyShareTrialListFragment by lazy { MyShareTrialListFragment().apply { MyShareTrialListPresenter(this) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_my_trial)
        this.setCustomTitle("我的试用")
        this.setOrangeTitleBg()

        // Touch the lazy tabs so their click listeners get attached
        trailRcd
        shareRcd

        // The order here fixes the pager indices the tab handlers use: 0 for listFragment, 1 for
        // shareTrialFragment.
        val fragments = listOf<BaseListFragment>(listFragment, shareTrialFragment)
        viewPager.adapter = TabLayouViewPagerAdapter(this.supportFragmentManager, fragments, emptyList())
        // Only the first tab's fragment is notified here, after the delay; the share fragment gets
        // firstVisible only through its tab's click handler, which a swipe to its page also runs.
        this.postDelay(Runnable { listFragment.firstVisible() }, 300)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                (if (position == 0) trailRcd else shareRcd).performClick()
            }
        })
    }
}
