/*
 * Builds the home information screen as three tabbed pages (follow, recommend, trial) and manages
 * a search icon in its title bar. The recommend page, opened first, gets this fragment as its
 * TopLineListener, and the icon shows only while a reported position is less than the title bar's
 * bottom y coordinate, which calculateTitleH measures after each resume. Selecting either of the
 * other two pages hides the icon.
 */
package com.velsavia.baby.component.information.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.velsavia.baby.R
import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.base.BaseStateTabLayoutFragment
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.information.presenter.InformationPresenter
import com.velsavia.baby.component.information.presenter.TopLinePresenterImpl
import com.velsavia.baby.component.search.view.SearchActivity
import com.velsavia.baby.component.trial.TrialHomeFragment
import com.velsavia.baby.component.trial.presenter.TrialHomePresenter

class InformationFragment : BaseStateTabLayoutFragment(), BaseView, TopLineListener {
    override fun inflateViewId(): Int {
        return R.layout.fragment_information
    }

    override fun obtainNavigationArr(): ArrayList<String> {
        return arrayListOf("关注","推荐","试用")
    }

    override fun obtainFragments(): MutableList<Fragment> {
        val followFragment = FollowFragment()
        val topLineFragment = TopLineFragment()
        topLineFragment.setOnTopLineListener(this)
        topLineFragment.setParent(vp as ViewGroup)
        TopLinePresenterImpl(topLineFragment)
        val trialHomeFragment = TrialHomeFragment()
        TrialHomePresenter(trialHomeFragment)
        return arrayListOf(followFragment,topLineFragment,trialHomeFragment)
    }

    override fun inflateTabItemId(): Int {
        return R.layout.item_tab_home
    }

    override fun selectedTextSize(): Int {
        return 18
    }

    override fun unSelectedTextSize(): Int {
        return 15
    }

    override fun onTrialClicked() {
        vp.currentItem = 2
    }


    /**
     * Bottom y of the title bar in window coordinates; it stays -1 until measured, so before then
     * any reported position of 0 or more hides the icon.
     */
    var showSearchPos = -1
    override fun updateSearchPos(pos: Int) {
        // Example: title top at 100 px and height 50 give showSearchPos 150; pos 120 shows the
        // icon, pos 150 or more hides it.
        if(pos < showSearchPos)
            ivTitleSearch.visibility = View.VISIBLE
        else
            ivTitleSearch.visibility = View.GONE
    }

    lateinit var ivTitleSearch:ImageView

    lateinit var mPresenter: InformationPresenter
    override fun setPresenter(presenter: BasePresenter) {
        this.mPresenter = presenter as InformationPresenter
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivTitleSearch = view?.findViewById<ImageView>(R.id.ivHomeTitleSearch)!!
        ivTitleSearch.setOnClickListener{
            SearchActivity.startActivityForArticle(activity!!)
        }
        // A limit equal to the page count keeps every tab's fragment alive while switching.
        vp.offscreenPageLimit = fragmentList.size
        // Opens on the middle page, the TopLineFragment.
        vp.currentItem = 1
    }

    override fun onResume() {
        super.onResume()
        calculateTitleH(view)
    }

    fun calculateTitleH(view: View?) {
        // Records the bottom edge of the title bar after a short delay
        view?.apply {
            // The delay lets layout run first; before layout measuredHeight is 0 and the stored
            // bottom edge would be too small.
            postDelayed({
                val titleLocation = IntArray(2)
                val flView = findViewById<FrameLayout>(R.id.flInformationTitle)
                flView.getLocationInWindow(titleLocation)
                showSearchPos = titleLocation[1] + flView.measuredHeight
            },500)
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        when(position){
            0 -> {
                ivTitleSearch.visibility = View.GONE
            }
            // The recommend page leaves the icon state to updateSearchPos.
            1 -> {
            }
            2 -> {
                ivTitleSearch.visibility = View.GONE
            }
        }
    }
}
