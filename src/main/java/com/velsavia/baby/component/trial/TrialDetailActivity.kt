/*
 * Shows one trial's details. onCreate inflates the binding, builds a TrialDetailPresenter and asks
 * it for the comments and the detail using the id from the intent. The presenter answers through
 * the TrialDetailView callbacks, which fill the binding. setTrial stores the bean that the share
 * actions and the view-all links read, so until it arrives those actions do nothing or pass null.
 * Sharing goes through a SharePopWindow that is built on first use, with this activity acting as
 * the Umeng share listener.
 */
package com.velsavia.baby.component.trial

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.velsavia.baby.R
import com.velsavia.baby.base.BaseActivity
import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity
import com.velsavia.baby.component.bean.CommentBean
import com.velsavia.baby.component.bean.TrialBean
import com.velsavia.baby.component.share.view.SharePopWindow
import com.velsavia.baby.component.trial.presenter.TrialDetailPresenter
import com.velsavia.baby.databinding.ActivityTrialDetailBinding
import com.velsavia.baby.utils.setTextColorResource
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class TrialDetailActivity : BaseActivity(), TrialDetailView, UMShareListener {

    var bean: TrialBean? = null

    lateinit var presenter: TrialDetailPresenter

    lateinit var binding: ActivityTrialDetailBinding


    companion object {

        /**
         * Puts the trial id under TRIAL_ID, the same key onCreate reads back.
         */
        fun startActivity(activity: Activity, id: Int) {
            val intent = Intent(activity, TrialDetailActivity::class.java)
            intent.putExtra(TRIAL_ID, id)
            activity.startActivity(intent)
        }

        val TRIAL_ID = "trial_id"
    }

    /**
     * Left empty because the presenter is created directly in onCreate.
     */
    override fun setPresenter(presenter: BasePresenter) {

    }

    /**
     * Example: 5 comments show the view-all link and add the first two as rows. An empty list
     * shows only the empty image and text. Exactly 2 comments hide the link and add both rows.
     */
    override fun setZanList(list: List<CommentBean>) {
        if (list.size > 2) {
            binding.tvTrialCommentZanAll.visibility = View.VISIBLE
            binding.tvTrialCommentZanAll.setOnClickListener {

                TrialCommentListActivity.startActivty(activity, bean)
            }

        } else {
            binding.tvTrialCommentZanAll.visibility = View.GONE
        }
        if (list.size == 0) {
            binding.ivNoCommentZan.visibility = View.VISIBLE
            binding.tvNoCommentZan.visibility = View.VISIBLE
        } else {
            binding.ivNoCommentZan.visibility = View.GONE
            binding.tvNoCommentZan.visibility = View.GONE
        }
        // Only indexes 0 and 1 become rows, and each is inserted at its index, ahead of any
        // children already in the container.
        list.forEachIndexed { index, comment ->
            if (index < 2) {
                binding.llCommentZan.addView(ItemCommentView(activity).apply { setData(comment, this@TrialDetailActivity) }
                        , index)
            }
        }

        // The business notice entry gets its click handler only here, so it does nothing until the
        // liked list has been delivered.
        binding.businessEntry.setOnClickListener {
            startActivity(Intent(activity, BusinessNoticeActivity::class.java))
        }
    }

    /**
     * Follows the same thresholds as setZanList, applied to the complaint link, empty views and
     * container.
     */
    override fun setComplainList(list: List<CommentBean>) {
        if (list.size > 2) {
            binding.tvTrialCommentAllComplain.visibility = View.VISIBLE
            binding.tvTrialCommentAllComplain.setOnClickListener {

                TrialCommentListActivity.startActivty(activity, bean)
            }

        } else {
            binding.tvTrialCommentAllComplain.visibility = View.GONE
        }
        if (list.size == 0) {
            binding.ivNoCommentComplain.visibility = View.VISIBLE
            binding.tvNoCommentComplain.visibility = View.VISIBLE
        } else {
            binding.ivNoCommentComplain.visibility = View.GONE
            binding.tvNoCommentComplain.visibility = View.GONE
        }
        list.forEachIndexed { index, comment ->
            if (index < 2) {
                binding.llCommentComplain.addView(ItemCommentView(activity).apply { setData(comment, this@TrialDetailActivity) }
                        , index)
            }
        }
    }

    override fun setTrial(bean: TrialBean) {
        this.bean = bean

        binding.trialName.text = bean.name
        binding.trialSubtitle.text = bean.subtitle
        binding.trialTitle.text = bean.title
        binding.trialLeft.text = "今日限量${bean.limit}份"
        binding.trialApplyed.text = "已有${bean.applyed}人领取"
        binding.trialTimeLimit.text = "剩余${bean.timeLimit}天"
        binding.tvTrialReportSumit.text = bean.detailContent

        var reportEntry = binding.tvTrialReport
        // A missing id and the text "null" are both treated as no report, which hides the entry.
        if (bean.trialReportId == null || "null".equals(bean.trialReportId)) {
            reportEntry.visibility = View.GONE
        }

        reportEntry.setOnClickListener {
            // The report id is kept as a string and parsed on each click.
            ArticleDetailActivity.startActivity(activity, Integer.parseInt(bean.trialReportId), ArticleDetailActivity.TYPE_EVALUATION)
        }
        val viewpager = binding.viewPager
        // The gallery fills the pager, and the indicator is bound only after the adapter is set.
        viewpager.adapter = TrialDetailAdsAdapter(activity).apply { setData(bean.gallery) }
        binding.indicator.setViewPager(viewpager)
        // For an applied trial the button is greyed out, relabelled and given no click listener.
        // Otherwise a click opens PayAcitivity with this bean.
        if (bean.isAppled) {
            binding.tvApplyTrial.apply {
                setBackgroundColor(resources.getColor(R.color.grayE5))
                setTextColorResource(R.color.gray999)
                text = "您已成功申请领取"
            }
        } else {
            binding.tvApplyTrial.setOnClickListener {
                PayAcitivity.startActivity(activity, bean)
            }
        }

        // Tab position 0 shows the liked container and any other position shows the complaint
        // container. Only the visibility of the two containers changes.
        binding.commentNavi.setData(listOf("点赞", "吐槽"))

        binding.commentNavi.setTitlePageClickListener(object : TabTitleView.TitlePageClickListener {
            override fun click(pos: Int) {
                if (pos == 0) {
                    binding.llCommentComplain.visibility = View.GONE
                    binding.llCommentZan.visibility = View.VISIBLE
                } else {
                    binding.llCommentZan.visibility = View.GONE
                    binding.llCommentComplain.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onTitleBarRightBtnClick(view: View) {
        shareWindow.show()
    }

    /**
     * Built on first access, bound to this activity.
     */
    val shareWindow by lazy {
        SharePopWindow(this@TrialDetailActivity)
    }

    /**
     * 分享
     */
    fun shareWeChat(view: View) {
        // All four share actions do nothing until setTrial has stored bean. The WeChat and circle
        // shares use shareWeb, the blog share uses shareWebBlog and the copy action uses shareUrl.
        if (bean != null) {
            shareWindow.shareWeChat(bean?.shareWeb, bean?.cover, this@TrialDetailActivity)
        }
    }

    fun shareWeChatCircle(view: View) {
        if (bean != null) {
            shareWindow.shareWeChatCircle(bean?.shareWeb, bean?.cover, this@TrialDetailActivity)
        }
    }

    fun shareBlog(view: View){
        if (bean != null) {
            shareWindow.shareSinaBlog(bean?.shareWebBlog,bean?.cover,this)
        }
    }

    fun shareCopyUrl(view: View) {
        if (bean != null) {
            shareWindow.shareCopyUrl(bean?.shareUrl)
        }
    }


    /**
     * Of the Umeng callbacks, only a successful result shows a toast. Start, error and cancel are
     * ignored.
     */
    override fun onStart(media: SHARE_MEDIA?) {
    }

    override fun onResult(media: SHARE_MEDIA?) {
        toast("分享成功")
    }

    override fun onError(media: SHARE_MEDIA?, throwable: Throwable?) {

    }

    override fun onCancel(media: SHARE_MEDIA?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is set before the presenter exists because its callbacks write into it. A
        // missing extra gives id -1 for both requests.
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_trial_detail)
        intent?.let {
            presenter = TrialDetailPresenter(this@TrialDetailActivity)
            presenter.obtainComment(it.getIntExtra(TRIAL_ID, -1))
            presenter.obtainDetail(it.getIntExtra(TRIAL_ID, -1))
        }
    }
}
