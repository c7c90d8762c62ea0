/*
 * Provides an abstract fragment base that pairs a TabLayout with a ViewPager; subclasses supply
 * the layouts, tab titles, child fragments and text sizes. onCreateView inflates the layout, fills
 * the title and fragment lists, installs the adapter and links the tabs to the pager. It then
 * calls initTabView, which replaces each tab with a custom text view. Tab selection changes
 * changes the text size, refits the tab width to the text and forwards the event to child
 * fragments. Titles, fragments, tabs and pages are all looked up by the same position index.
 */
package com.velsavia.baby.base

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.velsavia.baby.R
import com.velsavia.baby.common.TabLayouViewPagerAdapter
import com.velsavia.baby.custom.FragmentController
import com.velsavia.baby.custom.TabFragmentController
import com.velsavia.baby.utils.LvDPUtil

/**
 * The class is its own page listener (added in onCreateView) and its own tab listener (set at the
 * end of initTabView).
 */
abstract class BaseTabLayoutFragment : BaseFragment() ,ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    lateinit var tabLayout: TabLayout

    lateinit var vp: ViewPager

    /**
     * Tab titles; initTabView builds one custom tab view per entry.
     */
    var navigationArr: ArrayList<String> = arrayListOf()

    var navigationArrID: ArrayList<String> = arrayListOf()

    /**
     * Child pages; entry i is the fragment behind tab i and page i, and the listeners index it by
     * tab or page position.
     */
    lateinit var fragmentList: ArrayList<Fragment>

    lateinit var tabLayouViewPagerAdapter: PagerAdapter

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, connectFail: () -> Unit): View? {
        var view = inflater?.inflate(inflateViewId(), null)
        tabLayout = view?.findViewById(R.id.tabLayoutId) as TabLayout
        vp = view?.findViewById(R.id.viewPagerId) as ViewPager
        // Cleared first, so a second onCreateView on the same instance does not duplicate the tab
        // names.
        navigationArr.clear()
        navigationArr.addAll(obtainNavigationArr())
        fragmentList = arrayListOf<Fragment>()
        fragmentList.addAll(obtainFragments())
        // Called only after both lists are filled, because the default adapter is built from them.
        tabLayouViewPagerAdapter = getViewPagerAdapter()
        vp.adapter = tabLayouViewPagerAdapter
        // This creates the tabs from the adapter, and initTabView needs those tabs to exist.
        tabLayout.setupWithViewPager(vp)
        initTabView()
        // A limit equal to the page count keeps every child fragment alive; for example, with 4
        // pages, no page is ever destroyed while swiping.
        vp.offscreenPageLimit = fragmentList.size
        vp.addOnPageChangeListener(this)
        return view
    }

    /**
     * Open so subclasses can supply their own adapter; the default shares fragmentList and
     * navigationArr.
     */
    open fun getViewPagerAdapter(): PagerAdapter = TabLayouViewPagerAdapter(childFragmentManager, fragmentList, navigationArr)

    abstract fun obtainFragments(): List<Fragment>

    //返回fragment的名字
    abstract fun obtainNavigationArr(): ArrayList<String>

    abstract fun inflateViewId(): Int

    abstract fun inflateTabItemId(): Int

    abstract fun selectedTextSize(): Int

    abstract fun unSelectedTextSize(): Int

    /**
     * 初始化头部
     */
    fun initTabView() {
        //获得tab的linearlayout
        var mTabStrip = tabLayout.getChildAt(0) as LinearLayout
        // 10dp converted to pixels, used as the margin on both sides of every tab.
        val dp10 = LvDPUtil.dip2px(tabLayout.context, 10f)
        for ((index, item) in navigationArr.withIndex()) {
            var tab = tabLayout.getTabAt(index)
            // The tab item layout must contain a TextView with id tabName, or the following lines
            // fail.
            var view = layoutInflater.inflate(inflateTabItemId(), null)
            tab?.setCustomView(view)
            var mTextView = view.findViewById<TextView>(R.id.tabName)
            mTextView.text = item
            if (tab!!.isSelected) {
                mTextView.textSize = selectedTextSize().toFloat()
            } else {
                mTextView.textSize = unSelectedTextSize().toFloat()
            }
            // Before layout the width is usually 0, so measure(0, 0) (unspecified size) gives the
            // text's natural width.
            var width = mTextView.width
            if (width == 0) {
                mTextView.measure(0, 0)
                width = mTextView.measuredWidth
            }
            // Child i of the tab strip is tab i's container; giving it the text width makes the
            // indicator as wide as the text.
            val tabView = mTabStrip.getChildAt(index)
            tabView.setPadding(0, 0, 0, 0)
            val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = width
            layoutParams.leftMargin = dp10
            layoutParams.rightMargin = dp10
            tabView.layoutParams = layoutParams
            tabView.invalidate()
        }
        // Selection callbacks, which change text size and fragment state, only start after the
        // custom views exist.
        tabLayout.setOnTabSelectedListener(this)
    }


    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * On unselect, the text shrinks and the width is refit. The fragment's onPause is called
     * directly, and a TabFragmentController is notified only while it is added.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val mTextView = tab?.customView?.findViewById<TextView>(R.id.tabName)
        mTextView?.isSelected = false
        mTextView?.textSize = unSelectedTextSize().toFloat()
        // The text size just changed, so the width measured earlier no longer fits.
        resizeTabIndicator(tab!!.position)
        val fragment = fragmentList[tab.position]
        fragment.onPause()
        if (fragment is TabFragmentController && fragment.isAdded) {
            fragment.onTabUnselected()
        }
    }

    /**
     * Mirror of onTabUnselected, with the selected text size and without the onPause call.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val mTextView = tab?.customView?.findViewById<TextView>(R.id.tabName)
        mTextView?.isSelected = true
        mTextView?.textSize = selectedTextSize().toFloat()
        resizeTabIndicator(tab!!.position)
        val fragment = fragmentList[tab.position]
        if (fragment is TabFragmentController && fragment.isAdded) {
            fragment.onTabSelected()
        }
    }

    /**
     * 使得tab文字长度和指示线一样长
     */
    fun resizeTabIndicator(position: Int) {
        var mTabStrip = tabLayout.getChildAt(0) as LinearLayout
        val tab = tabLayout.getTabAt(position)
        if (tab != null) {
            val mTextView = tab.customView?.findViewById<TextView>(R.id.tabName)
            if (mTextView != null) {
                // Measured with the paint at the current text size, so it reflects a size just
                // set; empty text gives 0 and falls back to measure().
                var width = mTextView.paint.measureText(mTextView.text.toString()).toInt()
                if (width == 0) {
                    mTextView.measure(0, 0)
                    width = mTextView.measuredWidth
                }
                val tabView = mTabStrip.getChildAt(position)
                val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams
                layoutParams.width = width
                tabView.layoutParams = layoutParams
                tabView.invalidate()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Fires whether the page changes by swipe or by tab tap; each FragmentController child gets
     * firstVisible every time its page is selected.
     */
    override fun onPageSelected(position: Int) {
        val fragment = fragmentList[position]
        if (fragment is FragmentController) {
            fragment.firstVisible()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

}
