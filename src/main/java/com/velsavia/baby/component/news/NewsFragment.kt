/*
 * Shows news as tabs over a view pager. The tab and fragment lists start empty and are filled when
 * ChannelPresenterImpl delivers the channel list. setChannel turns matching channels into Twitter
 * or mini-blog list fragments, gives each a presenter and a paged list module for that channel id,
 * and then refreshes the pager and the tab views. A toggle icon and label are shown only on the
 * first page, and each tap flips the toggle's image.
 */
package com.velsavia.baby.component.news

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.velsavia.baby.R
import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.base.BaseTabLayoutFragment
import com.velsavia.baby.base.ChannelConfig
import com.velsavia.baby.common.PageMoudle
import com.velsavia.baby.component.information.InformationContract
import com.velsavia.baby.component.information.bean.CategoryBean
import com.velsavia.baby.component.information.moudle.ChannelMoudleImpl
import com.velsavia.baby.component.information.presenter.ChannelPresenterImpl
import com.velsavia.baby.component.miniBlog.presenter.MiniBlogPresenter
import com.velsavia.baby.component.miniBlog.view.MiniBlogFragment
import com.velsavia.baby.component.twitter.presenter.TwitterPresenter
import com.velsavia.baby.component.twitter.view.TwitterFragment
import com.velsavia.baby.custom.FragmentController
import com.velsavia.baby.utils.WalleChannelReader
import com.velsavia.baby.component.db.DataBaseHelper

class NewsFragment : BaseTabLayoutFragment(), InformationContract.ChannelView, FragmentController {

    /**
     * Lazily loads the database categories whose parent_id is 2, sorted by index, when tabList is
     * first read.
     */
    val tabList by lazy {
        DataBaseHelper.getHelper().categoryDao.queryForAll().filter {
            it.parent_id == 2
        }.sortedBy {
            it.index
        }
    }

    override fun inflateViewId() = R.layout.fragment_news

    fun findTabLayoutId() = R.id.tl_news_navigation

    fun findViewPagerId() = R.id.vp_news_pages

    override fun obtainNavigationArr() = ArrayList<String>()

    override fun obtainFragments(): MutableList<Fragment> = ArrayList<Fragment>()

    override fun inflateTabItemId() = R.layout.item_tab_home

    override fun selectedTextSize() = 18

    override fun unSelectedTextSize() = 15

    /**
     * The list is empty until setChannel runs, so the call is forwarded only on the first page
     * when a fragment exists; that fragment must implement FragmentController or the cast throws.
     */
    override fun firstVisible() {
        if (vp.currentItem == 0 && fragmentList.size > 0) {
            (fragmentList[0] as FragmentController).firstVisible()
        }
    }

    lateinit var ivScrip: ImageView
    lateinit var tvScrip: TextView
    /**
     * Records which of the two images ivScrip shows; the toggle starts unchecked.
     */
    var scripChecked = false


    override fun setPresenter(presenter: BasePresenter) {

    }

    /**
     * Channels are matched by display name against string resources, so a name that matches no
     * case adds no tab. Tabs keep the order of the list.
     */
    override fun setChannel(list: List<CategoryBean.CategoryChildBean>) {

        list.forEach {
            val id = it.id.toString()

            when (it.name) {
                getString(R.string.newFlash) -> {
                    // 快讯频道不显示
                }
                getString(R.string.Twitter) -> {
                    // The Twitter tab is added only when ChannelConfig does not hide it for the
                    // channel value returned by WalleChannelReader.
                    if (!ChannelConfig.isHideTwitter(WalleChannelReader.getChannel(context))) {
                        val twitter = TwitterFragment()
                        // The presenter is not stored here; it is created with the fragment and a
                        // list module for this channel id.
                        TwitterPresenter(twitter, PageMoudle("https://news.example:8080/baby-api/api/getNewsList", id))

                        navigationArr.add(it.name)
                        fragmentList.add(twitter)
                    }
                }
                getString(R.string.miniBolg) -> {
                    val blog = MiniBlogFragment()
                    MiniBlogPresenter(blog, PageMoudle("https://news.example:8080/baby-api/api/getNewsList", id))
                    navigationArr.add(it.name)
                    fragmentList.add(blog)
                }
            }

        }
        tabLayouViewPagerAdapter.notifyDataSetChanged()
        // This keeps every tab's page alive, so two tabs give a limit of 2. It replaces the limit
        // set in onViewCreated.
        vp.offscreenPageLimit = fragmentList.size
        initTabView()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vp.offscreenPageLimit = 2
        // The !! throws if view is null, and the smart cast then lets the next line use view
        // directly.
        ivScrip= view?.findViewById<ImageView>(R.id.iv_news_scrip)!!
        tvScrip= view.findViewById<TextView>(R.id.tv_news_scrip)
        ivScrip.setOnClickListener {

            scripClick()
        }
        tvScrip.setOnClickListener {

            scripClick()
        }

        // Channels are requested only after the views exist, because setChannel uses vp and the
        // tab adapter.
        ChannelPresenterImpl(this, ChannelMoudleImpl()).obtainNewsChannel()

    }


    override
    fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The toggle belongs to the first tab only and is hidden on every other page.
        if (position == 0) {
            ivScrip.visibility = View.VISIBLE
            tvScrip.visibility = View.VISIBLE
        } else {
            ivScrip.visibility = View.GONE
            tvScrip.visibility = View.GONE
        }
    }
    fun setTab(index: Int) {
        vp.currentItem = index
    }

    fun scripClick() {
        // Each tap flips the state, and the icon's image shows the result.
        scripChecked = !scripChecked
        if (scripChecked) {
            ivScrip.setImageResource(R.drawable.news_scrip_checked)
        } else {
            ivScrip.setImageResource(R.drawable.shape_news_scrip)
        }
    }
}
