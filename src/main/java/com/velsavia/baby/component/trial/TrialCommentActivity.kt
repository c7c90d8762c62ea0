/*
 * Screen for posting a like or a complaint about a trial. The trial id arrives as an intent extra
 * and is handed to TrialCommentPresenter. The text field drives a live length counter, an embedded
 * MultiImgSelectFragment collects pictures, and a two-tab TabTitleView sets the comment type.
 * Tapping the title bar's right button sends the type, the trimmed text and the selected images to
 * the presenter.
 */
package com.velsavia.baby.component.trial

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.velsavia.baby.R
import com.velsavia.baby.base.BasePmActivity
import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.component.trial.presenter.TrialCommentPresenter
import com.velsavia.baby.custom.multiImgSelect.MultiImgSelectFragment

class TrialCommentActivity : BasePmActivity(), BaseView {
    override fun setPresenter(presenter: BasePresenter) {
    }

    companion object {
        /**
         * Extra key shared by startActivity and onCreate.
         */
        val BAEN_ID = "bean_id"

        fun startActivity(activity: Activity, id: Int) {
            activity.startActivity(Intent(activity, TrialCommentActivity::class.java).apply { putExtra(BAEN_ID, id) })
        }
    }

    var presenter: TrialCommentPresenter? = null
    /**
     * Lazy, so the instance placed into imgsFrag by the transaction is the same one whose result
     * is read on submit.
     */
    private val multiImgSelectFragment: MultiImgSelectFragment by lazy { MultiImgSelectFragment() }

    val commentInput: EditText by lazy { findViewById<EditText>(R.id.trialCommentInput) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trial_comment)
        setCustomTitle("点赞吐槽")
        setOrangeTitleBg()
        setTitleRightText("发布")
        intent?.run {
            // When the extra is missing, -1 is passed on as the id.
            val id = getIntExtra(BAEN_ID, -1)
            presenter = TrialCommentPresenter(this@TrialCommentActivity, id)
        }
        supportFragmentManager.beginTransaction().replace(R.id.imgsFrag, multiImgSelectFragment).commit()
        commentInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.trialCommentLength).text = s?.length.toString() + "/200"
            }
        })
        findViewById<TabTitleView>(R.id.commentNavi).run {
            setData(listOf("点赞", "吐槽"))
            setTitlePageClickListener(object : TabTitleView.TitlePageClickListener {
                // The first tab maps to comment type 1, the second to type 0
                override fun click(pos: Int) {
                    when (pos) {
                        0 -> type = 1
                        1 -> type = 0
                        else -> {
                        }
                    }
                }
            })

        }

    }

    /**
     * Starts at 1 to match the first tab. setData selects that tab before the listener exists, so
     * that selection never reports a type.
     */
    var type: Int = 1
    override fun onTitleBarRightBtnClick(view: View) {
        presenter?.run {
            // Nothing is sent when no presenter was created. The text is trimmed, so leading and
            // trailing spaces are dropped.
            trialComment(type, commentInput.text.toString().trim(), multiImgSelectFragment.getResult())
            return
        }
    }
}
