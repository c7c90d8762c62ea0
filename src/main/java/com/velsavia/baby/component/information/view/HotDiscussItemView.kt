/*
 * Shows one hot discussion as a padded vertical card: the title and HTML content, then either the
 * two side labels or, once voted, the vote percentages with a progress bar. setData can be called
 * again on the same view, because each branch sets the visibility of every view the other branch
 * changes.
 */
package com.velsavia.baby.component.information.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.velsavia.baby.R
import com.velsavia.baby.component.bean.HotDiscussBean
import com.velsavia.baby.utils.NumUtils

class HotDiscussItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        init()
    }
    fun init(){
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        // 10 dp converted to pixels for the screen density, used for all four paddings.
        val dp10:Int = NumUtils.dip2px(context,10f)
        setPadding(dp10,dp10,dp10,dp10)
        setLayoutParams(params)
        orientation = LinearLayout.VERTICAL
        // Inflating with this as root attaches the item layout's children to this LinearLayout, so
        // setData finds them by id.
        inflate(context, R.layout.item_hot_discuss, this)
    }

    fun setData(hotDiscussBean: HotDiscussBean){
        findViewById<TextView>(R.id.tvDiscussTitle).text = hotDiscussBean.title
        findViewById<TextView>(R.id.tvDiscussContent).text = Html.fromHtml(hotDiscussBean.content)
        // When voted, positiveNum is shown with a percent label and, converted to Int, also sets
        // the progress bar value.
        if(hotDiscussBean.isVot){
            findViewById<TextView>(R.id.tvDiscussPositive).visibility = GONE
            findViewById<TextView>(R.id.tvDiscussConSide).visibility = GONE
            findViewById<LinearLayout>(R.id.llDiscussResult).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPosNum).text = hotDiscussBean.positiveNum.toString() + "%认为对"
            findViewById<TextView>(R.id.tvConSideNum).text = hotDiscussBean.conSideNum.toString() + "%认为不对"
            findViewById<ProgressBar>(R.id.progressHome).let{
                it.progress = hotDiscussBean.positiveNum.toInt();
                it.visibility = VISIBLE
            }
        }else{
            findViewById<TextView>(R.id.tvDiscussPositive).text = hotDiscussBean.positive
            findViewById<TextView>(R.id.tvDiscussPositive).visibility = VISIBLE
            findViewById<TextView>(R.id.tvDiscussConSide).text = hotDiscussBean.conSide
            findViewById<TextView>(R.id.tvDiscussConSide).visibility = VISIBLE
            findViewById<LinearLayout>(R.id.llDiscussResult).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progressHome).visibility = View.GONE
        }

    }
}
