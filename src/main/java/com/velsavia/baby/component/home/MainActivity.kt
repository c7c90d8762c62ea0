/*
 * Hosts a two-page pager driven by a bottom radio group, and handles push notifications, a
 * first-launch guide overlay, a double-press exit and permission-gated downloads. Checking a radio
 * button maps its id to a page position. It switches the page without animation, calls
 * firstVisible on pages that implement FragmentController, and toggles the title bar. It then
 * picks the title's right image and click listener from two parallel arrays indexed by that
 * position. onCreate must call setContentView before any view lookup and registers with EventBus,
 * which onDestroy undoes; push extras are read both at creation and in onNewIntent.
 */
package com.velsavia.baby.component.home

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import cn.jpush.android.api.JPushInterface
import com.bumptech.glide.Glide
import com.velsavia.baby.R
import com.velsavia.baby.base.BasePmActivity
import com.velsavia.baby.common.TabViewPagerAdapter
import com.velsavia.baby.component.bean.PushBean
import com.velsavia.baby.component.information.presenter.InformationPresenter
import com.velsavia.baby.component.information.view.InformationFragment
import com.velsavia.baby.component.login.ReloginDialogActivity
import com.velsavia.baby.component.my.DownloadIntentService
import com.velsavia.baby.component.my.view.MyFragment
import com.velsavia.baby.component.search.view.SearchActivity
import com.velsavia.baby.custom.FragmentController
import com.velsavia.baby.custom.MyViewPager
import com.velsavia.baby.event.RefreshEvnet
import com.velsavia.baby.event.TabEvent
import com.velsavia.baby.manager.EventCountManager
import com.velsavia.baby.manager.UserManager
import com.velsavia.baby.utils.GsonUtils
import com.velsavia.baby.utils.PrefUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class MainActivity : BasePmActivity() {
    /**
     * radio group
     */
    lateinit var rdGroup: RadioGroup

    /**
     * 资讯按钮
     */
    lateinit var rbtnInformation: RadioButton
    /**
     * 个人按钮
     */
    lateinit var rbtnMy: RadioButton
    /**
     * view pager
     */
    lateinit var vpMain: MyViewPager

    /**
     * fragment list
     */
    val fragmentList = ArrayList<Fragment>()

    /**
     * Updated from onPageScrolled with the position of the page currently being scrolled.
     */
    private var currentTab: Int = 0

    /**
     * True only during the one second after a first back press; a second press in that window
     * exits.
     */
    private var toFinish: Boolean = false

    /**
     * Indexed by tab position in step with titleRtImgListener; only position 0 has a drawable, the
     * others hold -1, and the chosen value goes to setTitleRightImg.
     */
    val titleRtImg: Array<Int> by lazy {
        Array(4) { index ->
            when (index) {
                0 -> R.drawable.home_search_new
                1 -> -1
                2 -> -1
                else -> -1
            }
        }
    }

    /**
     * Listener of the selected tab, starting as index 0; onTitleRightImgClick forwards to it and
     * does nothing while it is null.
     */
    var titleRightClickListener: View.OnClickListener? = null

    /**
     * Only index 0 acts: it records a "click_search" event and opens article search; the other
     * entries are empty listeners.
     */
    val titleRtImgListener: Array<View.OnClickListener> by lazy {
        Array(4) { index ->
            when (index) {
                0 -> View.OnClickListener {
                    EventCountManager.onEvent(this@MainActivity, "click_search")
                    SearchActivity.startActivityForArticle(activity)
                }
                1 -> View.OnClickListener {
                }
                2 -> View.OnClickListener {
                }
                else -> View.OnClickListener {
                }
            }
        }
    }

    /**
     * Lazy, so the lookup runs on first use in showUserGuide, after setContentView has inflated
     * the layout.
     */
    val userGuide by lazy {
        findViewById<ImageView>(R.id.userGuide)
    }

    /**
     * The flag is written as soon as the guide appears, so it never shows again even if left
     * unfinished. Trace: showing guide1 leaves 6 images; taps load guide2 to guide4 (size 3). The
     * next tap sees size 3, moves to page 1, and loads guide5. guide6 and guide7 follow, and the
     * tap after that (size 0) returns to page 0 and hides the overlay.
     */
    fun showUserGuide() {
        if (!PrefUtils.getPrefBoolean(activity, "isFirst", false)) {
            val guideRes = mutableListOf<Int>(R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4, R.drawable.guide5, R.drawable.guide6, R.drawable.guide7)
            userGuide.visibility = View.VISIBLE
            PrefUtils.setPrefBoolean(activity, "isFirst", true)
            Glide.with(activity).load(guideRes.removeAt(0)).dontAnimate().into(userGuide)
            userGuide.setOnClickListener {
                if (guideRes.size != 0) {
                    if (guideRes.size == 3) {
                        vpMain.currentItem = 1
                    }
                    Glide.with(activity).load(guideRes.removeAt(0)).dontAnimate().into(userGuide)

                } else {
                    vpMain.currentItem = 0
                    it.visibility = View.GONE
                }
            }
        }

    }

    override fun onTitleRightImgClick(view: View) {
        if (titleRightClickListener != null) {
            titleRightClickListener!!.onClick(view)
        }
    }

    override fun onTitleRightImgCopyClick(view: View) {
    }

    private var startTime: Long = 0
    /**
     * The listener for tab 0 is installed here because no checked-change event fires for the
     * initial tab.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        EventBus.getDefault().register(this)

        titleRightClickListener = titleRtImgListener[0]
        this.rdGroup = findViewById(R.id.rg_home_bottom_bar)
        this.rbtnInformation = findViewById(R.id.rb_home_information)
        this.rbtnMy = findViewById(R.id.rb_home_my)
        this.vpMain = findViewById(R.id.vp_main)
        // The information page gets a presenter constructed with it; the presenter object itself
        // is not kept here.
        this.fragmentList.add(InformationFragment().apply {
            InformationPresenter(this)
        })
        this.fragmentList.add(MyFragment())
        vpMain.adapter = TabViewPagerAdapter(supportFragmentManager, fragmentList)
        vpMain.isPagingEnabled = false
        // With two pages, a limit of 2 keeps both fragments alive across switches.
        vpMain.offscreenPageLimit = 2
        startTime = System.currentTimeMillis()
        currentTab = 0
        vpMain.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Selecting a page notifies FragmentController pages, the same as the radio group
            // handler does.
            override fun onPageSelected(position: Int) {
                val fragment = fragmentList[position]
                if (fragment is FragmentController) {
                    fragment.firstVisible()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        // Example: checking rb_home_my gives position 1, which hides the title, sets image -1 and
        // installs the empty listener.
        this.rdGroup.setOnCheckedChangeListener { _, checkedId ->
            val pos = findPosById(checkedId)
            vpMain.setCurrentItem(pos, false)
            val fragment = fragmentList[pos]
            if (fragment is FragmentController) {
                fragment.firstVisible()
            }

            if (pos == 1) {
                setTitleVisibility(View.GONE)
            } else {
                setTitleVisibility(View.VISIBLE)
            }
            setTitleRightImg(titleRtImg[pos])
            titleRightClickListener = titleRtImgListener[pos]
        }

        //处理推送携带的数据
        if (intent != null) {
            // Covers a cold start from a notification tap; warm starts arrive through onNewIntent.
            initIntent(intent)
        }
        initPush()
        showUserGuide()
    }

    private fun findIdByPos(position: Int): Int {
        return when (position) {
            0 -> R.id.rb_home_information
            1 -> R.id.rb_home_information
            2 -> R.id.rb_home_information
            else -> R.id.rb_home_my
        }
    }

    /**
     * Every id other than the information button maps to position 1.
     */
    private fun findPosById(id: Int): Int {
        return when (id) {
            R.id.rb_home_information -> 0
            else -> 1
        }
    }

    /**
     * Two presses within one second exit: the second calls the default back handling and then
     * kills the process.
     */
    override fun onBackPressed() {
        if (toFinish) {
            super.onBackPressed()
            android.os.Process.killProcess(android.os.Process.myPid())
        } else {
            toast(getString(R.string.prsBtnExit))
            toFinish = true
            // Posted on the decor view so the flag resets on the main thread 1000 ms later.
            this.window.decorView.postDelayed(object : Runnable {
                override fun run() {
                    toFinish = false
                }
            }, 1000)
        }
    }

    fun initPush() {
        //极光激活
        JPushInterface.init(applicationContext)
        // The push alias is the logged-in user's id, or an empty string when there is none; 0 is
        // the sequence argument.
        if (!TextUtils.isEmpty(UserManager.getInstance().id)) {
            JPushInterface.setAlias(this, 0, UserManager.getInstance().id)
        } else {
            JPushInterface.setAlias(this, 0, "")
        }
    }

    /**
     * Push extras delivered to an already running instance are handled the same way as at
     * creation.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            initIntent(intent)
        }
    }

    fun initIntent(intent: Intent) {
        val bundle = intent.extras
        try {
            var data: String = ""
            if (bundle != null && !TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                // The extra must be a JSON object with a "push" string, which is parsed into a
                // PushBean whose jump performs the navigation. A missing key or malformed JSON
                // raises JSONException, which is only printed; no other exception type is caught.
                data = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).getString("push")
                var pushBean = GsonUtils.parseJsonWithGson(data, PushBean::class.java)
                pushBean.jump(activity)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun reLogin() {
        ReloginDialogActivity.startAct(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; type 1 is re-posted as a "news" refresh, and all other types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabEvent(event: TabEvent) {
        when (event.type) {
            1 -> {
                EventBus.getDefault().post(RefreshEvnet("news"))
            }
        }
    }

    /**
     * Starts DownloadIntentService with the url as the "url" extra only from superPermission, the
     * callback checkPermission invokes for WRITE_EXTERNAL_STORAGE; R.string.ask_again is passed as
     * well.
     */
    fun startDownload(url: String) {
        checkPermission(object : BasePmActivity.CheckPermListener {
            override fun superPermission() {
                val intent = Intent(this@MainActivity, DownloadIntentService::class.java)
                intent.putExtra("url", url)
                startService(intent)
            }
        }, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }


}
