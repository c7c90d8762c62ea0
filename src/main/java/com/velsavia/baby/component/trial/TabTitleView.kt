/*
 * Builds a horizontal row of equally weighted tabs from a list of titles and keeps exactly one of
 * them highlighted. Every constructor runs init, which fixes the padding, the orientation and the
 * centering. setData then inflates one item per title, wires each item's click to check, and
 * selects the first tab. check recolors all tabs, reports the clicked tab's position through the
 * optional TitlePageClickListener and marks the clicked tab. Because setData selects the first tab
 * straight away, a listener registered afterwards is never told about that first selection.
 */
package com.velsavia.baby.component.trial

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.velsavia.baby.R
import com.velsavia.baby.utils.LvDPUtil
import com.velsavia.baby.utils.setTextColorResource

class TabTitleView : LinearLayout {
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {
        var viewLayout: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Top padding is 13dp and bottom padding is 3dp, both converted to pixels for the screen
        // density.
        setPadding(0, LvDPUtil.dip2px(context, 13f), 0, LvDPUtil.dip2px(context, 3f))
        layoutParams = viewLayout
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setData(titles: List<String>) {
        titles.forEach {
            var item = LayoutInflater.from(context).inflate(R.layout.item_title_view, null)
            item.findViewById<TextView>(R.id.tvZan).text = it
            item.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    check(it)
                }
            })
            // The item was inflated without a root, so addView gives it LinearLayout params and
            // the cast holds. Weight 1 on every tab splits the row's width equally, so two tabs
            // get half each.
            addView(item)
            (item.layoutParams as LinearLayout.LayoutParams).weight = 1f
        }
        check(getChildAt(0))
    }

    // Resets every tab, notifies the listener with the index of the clicked tab and highlights it
    fun check(v: View) {
        // Children are compared with ==, which for views is identity. The position passed to the
        // listener is therefore the index of v among this row's children.
        for (i in 0..childCount - 1) {
            with(getChildAt(i)) {
                findViewById<TextView>(R.id.tvZan).setTextColorResource(R.color.gray999)
                findViewById<View>(R.id.vZan).visibility = View.INVISIBLE
                if (this@with == v) {
                    listener?.click(i)
                }
            }
        }
        v.findViewById<TextView>(R.id.tvZan).setTextColorResource(R.color.cmnClrOrn)
        v.findViewById<View>(R.id.vZan).visibility = View.VISIBLE
    }

    interface TitlePageClickListener {
        fun click(pos: Int)
    }

    /**
     * Stays null until a listener is set, and check skips the callback while it is null.
     */
    var listener: TitlePageClickListener? = null

    fun setTitlePageClickListener(listener: TitlePageClickListener) {
        this.listener = listener
    }
}
