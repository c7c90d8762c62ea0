/*
 * A search screen that keeps either a history list or a results fragment in one container and
 * sends typed or tapped keywords to a search handler. The launching intent carries an integer
 * extra that selects a factory. The factory supplies the input hint, the result fragment, the
 * search handler and a history presenter bound to the history fragment. Enter or a tapped tag
 * swaps in results, searches and records the keyword, while emptying the input swaps history back.
 * A login event on the EventBus reruns the current search, but only while updateFragment says
 * results are showing.
 */
package com.velsavia.baby.component.search.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.velsavia.baby.R
import com.velsavia.baby.base.BaseActivity
import com.velsavia.baby.component.search.AbsSearchFactory
import com.velsavia.baby.component.search.ArticleSearchFactory
import com.velsavia.baby.component.search.SearchContract
import com.velsavia.baby.event.LoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchActivity : BaseActivity(), SearchHistoryFragment.OnTagClicked {
    companion object {
        val FACTORY_TAG: String = "factory"
        val TAG_ARTIRCLE: Int = 0
        /**
         * Passes TAG_ARTIRCLE, so onCreate builds an ArticleSearchFactory.
         */
        fun startActivityForArticle(activity: Activity) {
            val intent: Intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra(FACTORY_TAG, TAG_ARTIRCLE)
            activity.startActivity(intent)
        }
    }

    lateinit var etInput: EditText
    lateinit var historyPresneter: SearchContract.SearchHistoryPresenter
    lateinit var resultFragment: Fragment
    /**
     * Set true by the Enter and tag paths and false whenever history is swapped back in; loginEvent
     * reads it to decide whether to search again.
     */
    var updateFragment: Boolean = false
    lateinit var searchFactory: AbsSearchFactory
    lateinit var searchHandler: SearchContract.SearchHandler

    /**
     * Called by SearchHistoryFragment when a tag is tapped. It follows the Enter path: show
     * results, search, fill the box and store the tag in history.
     */
    override fun onTagClick(tag: String) {
        replaceFragment(resultFragment)
        searchHandler.search(tag)
        etInput.setText(tag)
        historyPresneter.putHitory(tag)
        updateFragment = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        if (intent == null) return
        val tag = intent.getIntExtra(FACTORY_TAG, -1)
        // A missing extra yields -1 and returns before any lateinit field is set, so the screen
        // shows its layout with no listeners attached.
        if (tag == -1) return
        if (tag == TAG_ARTIRCLE) {
            searchFactory = ArticleSearchFactory()
        }
        val ivClear: ImageView = findViewById(R.id.iv_search_clear)
        etInput = findViewById(R.id.et_search_input)
        etInput.hint = getString(searchFactory.searchHint())
        resultFragment = searchFactory.resultFragment()
        searchHandler = searchFactory.searchHandler()
        val historyFragment: Fragment = SearchHistoryFragment()
        // The cast throws unless the history fragment implements SearchContract.SearchHistoryView.
        historyPresneter = searchFactory.historyPresenter(historyFragment as SearchContract.SearchHistoryView)
        replaceFragment(historyFragment)
        updateFragment = false
        ivClear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                replaceFragment(historyFragment)
                updateFragment = false
                etInput.setText("")
            }
        })
        etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Emptying the text by hand hides the clear icon and returns to history, the same as
            // tapping the clear button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.toString()?.length == 0) {
                    ivClear.setVisibility(View.INVISIBLE)
                    replaceFragment(historyFragment)
                    updateFragment = false
                } else {
                    ivClear.setVisibility(View.VISIBLE)
                }
            }
        })
        etInput.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_UP) {
                    //收起软键盘
                    val inputMethodManager: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(etInput.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    // Trimming makes an input of only spaces count as empty, so it shows the
                    // noSearchKey toast instead of searching.
                    val input = etInput.text.toString().trim()
                    if (input.isEmpty()) {
                        toast(getString(R.string.noSearchKey))
                    } else {
                        replaceFragment(resultFragment)
                        searchHandler.search(input)
                        historyPresneter.putHitory(input)
                        updateFragment = true
                    }
                }
                // Returning false leaves the key event to the EditText's own handling.
                return false
            }
        })
        findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The guard avoids registering this instance twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Runs on the main thread and searches again with the trimmed text currently in the box.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(loginEvent: LoginEvent) {
        if (updateFragment) {
            searchHandler.search(etInput.text.toString().trim())
        }
    }

    fun replaceFragment(f: Fragment) {
        // commitNow applies the replacement at once, so the container already holds f when the
        // caller goes on to run a search.
        supportFragmentManager.beginTransaction().replace(R.id.fl_search_fragmentContainer, f).commitNow()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration at the end of onCreate.
        EventBus.getDefault().unregister(this)
    }
}
