/*
 * A horizontal row view built from XML attributes: a left icon, a title, right-hand text and an
 * optional arrow. readAttributes copies the styled attributes into fields, and init then inflates
 * view_my_item into this view and applies those fields to its children. The text setters change
 * the inflated title and right text later.
 */
package com.velsavia.baby.custom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velsavia.baby.R
import com.velsavia.baby.utils.LvDPUtil

class MyItemView : LinearLayout {


    /**
     * The fields hold defaults until readAttributes overwrites them, and init reads them once.
     */
    private var text: String? = null
    private var drawable: Drawable? = null
    private var imgW = 0f
    private var imgH = 0f
    private var rtText: String? = null
    private var ltSize = 12
    private var rtSize = 14
    private var ltClr = Color.BLACK
    private var rtClr = Color.BLACK
    private var withIcon = true

    /**
     * Only the attribute-taking constructors call readAttributes and init, so this one inflates no
     * layout.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

        readAttributes(context, attrs)
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
        init()
    }

    /** Both constructors read the same attributes. */
    private fun readAttributes(context: Context?, attrs: AttributeSet?) {
        // A null context skips all reading and leaves the field defaults.
        if (context != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyItemView)
            if (typedArray != null) {
                text = typedArray.getString(R.styleable.MyItemView_miText)
                drawable = typedArray.getDrawable(R.styleable.MyItemView_miSrc)
                ltSize = typedArray.getInteger(R.styleable.MyItemView_miLtSize, 12)
                rtSize = typedArray.getInteger(R.styleable.MyItemView_miRtSize, 14)
                ltClr = typedArray.getColor(R.styleable.MyItemView_miLtClr, Color.BLACK)
                rtClr = typedArray.getColor(R.styleable.MyItemView_miRtClr, Color.BLACK)
                // The 17 fallback applies only when miSrc gave a drawable. With no drawable and no
                // miImgW, the width is 0.
                imgW = typedArray.getDimension(R.styleable.MyItemView_miImgW, drawable?.let { 17f }
                        ?: 0f)
                imgH = typedArray.getDimension(R.styleable.MyItemView_miImgH, drawable?.let { 17f }
                        ?: 0f)
                rtText = typedArray.getString(R.styleable.MyItemView_miRtText)
                withIcon = typedArray.getBoolean(R.styleable.MyItemView_miWithIcon, true)
                // Recycling happens after every read, because the TypedArray must not be used
                // after this call.
                typedArray.recycle()
            }

        }
    }

    /*自定义布局*/
    fun init() {
        val layoutParams = layoutParams
        // The values passed to LvDPUtil.dip2px are 10 horizontally and 13 vertically.
        setPadding(LvDPUtil.dip2px(context, 10f), LvDPUtil.dip2px(context, 13f), LvDPUtil.dip2px(context, 10f), LvDPUtil.dip2px(context, 13f))
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // The layout is attached to this view, so the findViewById lookups below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_my_item, this, true)
        val markView = findViewById<ImageView>(R.id.iv_mark)
        // The size is truncated when converted to Int. For example, 17.6 becomes 17.
        markView.layoutParams.height = imgH.toInt()
        markView.layoutParams.width = imgW.toInt()
        markView.setImageDrawable(drawable)
        val titleView = findViewById<TextView>(R.id.tv_title)
        titleView.setTextColor(ltClr)
        // The title size comes from the ltSize attribute, 12 by default.
        titleView.textSize = ltSize.toFloat()
        titleView.text = text

        val tvRight = findViewById<TextView>(R.id.tv_right)
        tvRight.setTextColor(rtClr)
        // The TextView textSize property takes sp, so the default rtSize of 14 means 14sp.
        tvRight.textSize = rtSize.toFloat()
        tvRight.text = rtText

        val arrowView = findViewById<ImageView>(R.id.iv_arrow)
        // withIcon defaults to true, so the arrow shows unless miWithIcon is false.
        if (withIcon)
            arrowView.visibility = View.VISIBLE
        else
            arrowView.visibility = View.GONE
    }

    /**
     * Each setter looks the child up again by id on every call.
     */
    fun setRtTxt(txt: String?) {
        findViewById<TextView>(R.id.tv_right).text = txt
    }

    /**
     * This overload takes a string resource id rather than literal text.
     */
    fun setRtTxt(rs: Int) {
        findViewById<TextView>(R.id.tv_right).setText(rs)
    }

    fun setLtTxt(txt: String?) {
        findViewById<TextView>(R.id.tv_title).text = txt
    }
    fun setLtTxt(rs: Int) {
        findViewById<TextView>(R.id.tv_title).setText(rs)
    }

}
