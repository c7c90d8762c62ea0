/*
 * Provides the comment input box, which stays gone until show is called and then opens the
 * keyboard. The send button passes trimmed, non-empty text to the add presenter, so setPresenter
 * must run first. saveComment toasts the result, and on success it hides the keyboard and clears
 * the box. A layout listener hides the fragment when the box drops far down, and onHiddenChanged
 * then restores the view that show(view) hid.
 */
package com.velsavia.baby.component.articleDetail.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.velsavia.baby.R
import com.velsavia.baby.base.BaseFragment
import com.velsavia.baby.base.BasePresenter
import com.velsavia.baby.component.articleDetail.ArticleDetailContract
import com.velsavia.baby.utils.setSelectionLast

/**
 * 输入文章评论的widget
 */
class ArticleInputFragment : BaseFragment(), CommentSaveView {
    var inputText: EditText? = null
    var toHideView: View? = null
    var layout: View? = null
    /**
     * One third of the display height; a downward move of the box larger than this counts as the
     * keyboard closing.
     */
    val limitHt by lazy { (activity.windowManager.defaultDisplay.height / 3) }
    /**
     * Window y of the box at the previous layout change; 0 means no position has been recorded
     * yet.
     */
    var lastLocation = 0
    /** Set once the layout listener is added, so showing the box again adds no second one. */
    var listening = false
    override fun saveComment(success: Boolean) {
        if (success) {
            toast("发表评论成功")
            hideInput()
            inputText?.setText("")
        } else {
            toast("发表评论失败")
        }
    }

    fun hideInput() {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun connectFail(): View? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater?.inflate(R.layout.view_comment_input, null)
        layout = view
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layout?.visibility = View.GONE
        inputText = layout?.findViewById(R.id.etCommmentInput)
        layout?.findViewById<TextView>(R.id.tvCommentSend)?.setOnClickListener {
            val input = inputText?.text.toString().trim()
            if (input.isEmpty()) {
                toast("评论不能为空")
            } else {
                addPresenter.addComment(input)
            }
        }
    }

    /**
     * Assigned only by setPresenter; a send click before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addPresenter: ArticleDetailContract.ArticleCommentAddPresenter
    override fun setPresenter(presenter: BasePresenter) {
        addPresenter = presenter as ArticleDetailContract.ArticleCommentAddPresenter
    }

    fun show() {
        // The layout listener may have hidden the fragment, so it is shown again before the box is
        // made visible.
        activity.supportFragmentManager.beginTransaction().show(this).commit()
        layout?.let {
            it.visibility = View.VISIBLE
            val editText = it.findViewById<EditText>(R.id.etCommmentInput)
            showSoftKeyboard(editText)
            editText.setSelectionLast()
            if (!listening) it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    val loc = IntArray(2)
                    it.getLocationInWindow(loc)
                    val y = loc[1]
                    // Example: a display height of 1920 gives limitHt 640. If the box sits at y
                    // 1000 with the keyboard open and then at y 1700, it has moved 700, which
                    // exceeds 640, so the fragment is hidden.
                    if (lastLocation == 0) {
                        lastLocation = y
                    } else {
                        // a large downward jump means the keyboard was closed
                        val moved = y - lastLocation
                        if (moved > limitHt) {
                            activity.supportFragmentManager.beginTransaction().hide(this@ArticleInputFragment).commit()
                        }
                        lastLocation = y
                    }
                }
            })
            listening = true
        }
    }

    private fun showSoftKeyboard(editText: EditText) {
        // Making the box focusable in touch mode lets requestFocus succeed, and the keyboard is
        // then requested for the focused box.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.showSoftInput(editText, 0)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden)
            toHideView?.visibility = View.VISIBLE
    }

    /**
     * The given view is kept so onHiddenChanged can make it visible again when this fragment is
     * hidden.
     */
    fun show(view: View) {
        view.visibility = View.GONE
        toHideView = view
        show()
    }
}
