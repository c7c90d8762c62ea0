/*
 * Shows a trial's comments split into a likes page and a complaints page. startActivty passes the
 * TrialBean as an extra, and onCreate shows its cover and name and then calls init with its id.
 * init builds two TrialCommentListFragments, each bound to a TrialCommentListPresenter for that
 * id, and puts them in a ViewPager. A TabTitleView switches pages and calls firstVisible on the
 * chosen fragment. The tab row's first selection reaches no listener, so a delayed one-off event
 * calls firstVisible on the first page.
 */
package com.velsavia.baby.component.trial

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velsavia.baby.R
import com.velsavia.baby.base.BaseActivity
import com.velsavia.baby.common.TabLayouViewPagerAdapter
import com.velsavia.baby.component.bean.TrialBean
import com.velsavia.baby.component.trial.presenter.TrialCommentListPresenter
import com.velsavia.baby.utils.ImageHelper
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class TrialCommentListActivity : BaseActivity() {
    companion object {
        val TRIAL_BEAN = "trial_bean"
        fun startActivty(activity: Activity, trialBean: TrialBean?) {
            // A null bean starts nothing.
            trialBean?.apply {
                activity.startActivity(Intent(activity, TrialCommentListActivity::class.java).apply { putExtra(TRIAL_BEAN, trialBean) })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trial_comment_list)
        setCustomTitle("吐槽点赞")
        intent?.run {
            // The extra must be present and be a TrialBean; otherwise this cast throws.
            val trial = getSerializableExtra(TRIAL_BEAN) as TrialBean
            ImageHelper.showImg(activity, trial.cover, findViewById<ImageView>(R.id.commentTopcover), R.drawable.item_page_holder)
            findViewById<TextView>(R.id.commentTopTitle).text = trial.name
            init(trial.id)
        }
    }

    fun init(trialId: Int) {
        // Tapping the header area closes the screen.
        findViewById<View>(R.id.llCommentListTop).setOnClickListener {
            finish()
        }

        // List order matches tab order: index 0 gets the presenter with true for the likes tab and
        // index 1 gets false for complaints. A tab position therefore indexes straight into this
        // list and the pager.
        val fragments = listOf<TrialCommentListFragment>(TrialCommentListFragment().apply { TrialCommentListPresenter(this, trialId, true) },
                TrialCommentListFragment().apply { TrialCommentListPresenter(this, trialId, false) })
        var vp = findViewById<ViewPager>(R.id.vpComment)
        // No page titles are given here; the labels come from the TabTitleView.
        vp.adapter = TabLayouViewPagerAdapter(supportFragmentManager, fragments, listOf())
        findViewById<TabTitleView>(R.id.trailCommentTitle).run {
            setData(listOf("点赞", "吐槽"))
            setTitlePageClickListener(object : TabTitleView.TitlePageClickListener {
                override fun click(pos: Int) {
                    vp.setCurrentItem(pos)
                    fragments[pos].apply { firstVisible() }

                }

            })
        }
        // Show the first page's content shortly after setup
        Observable.empty<Int>().delay(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Int>() {
                    override fun onError(e: Throwable?) {
                    }

                    override fun onNext(t: Int?) {
                    }

                    // The empty observable never emits, so onNext never runs. Its completion
                    // arrives about 300ms later on the main thread, and that is when the first
                    // fragment's firstVisible is called.
                    override fun onCompleted() {
                        fragments[0].apply { firstVisible() }
                    }
                });
    }

}
