/*
 * A vertical wallet tile that shows one of five income categories, chosen by index. The
 * constructors read wivIndex from XML when present, then init inflates item_wallet and shows the
 * label and no-value icon for that index. setData switches the tile to its valued look when a
 * positive amount arrives.
 */
package com.velsavia.baby.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velsavia.baby.R
import com.velsavia.baby.utils.setTextColorResource

class WalletItemView : LinearLayout {

    /**
     * No attributes are read here, so index stays at 1.
     */
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

        if (context != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WalletItemView)
            if (typedArray != null) {
                // The XML path defaults the index to 0, while the code-only constructor keeps the
                // field default of 1.
                index = typedArray.getInteger(R.styleable.WalletItemView_wivIndex, 0)
                typedArray.recycle()
            }
        }
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (context != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WalletItemView)
            if (typedArray != null) {
                index = typedArray.getInteger(R.styleable.WalletItemView_wivIndex, 0)
                typedArray.recycle()
            }
        }
        init()
    }

    /**
     * Property initializers run before each secondary constructor body, so index and the arrays
     * are set before the body assigns wivIndex or calls init, even though they are declared later.
     */
    var index: Int = 1

    /**
     * These are parallel five-entry arrays, all looked up with the same index.
     */
    var arrText = arrayOf("点赞收益", "阅读收益", "收藏收益", "邀请收益", "分享收益")
    var noValueSrc = arrayOf(R.drawable.wallet_zan_no_value, R.drawable.wallet_read_no_value, R.drawable.wallet_collection_no_value, R.drawable.wallet_invite_no_value, R.drawable.wallet_share_no_value)
    var valueSrc = arrayOf(R.drawable.wallet_zan_value, R.drawable.wallet_read_value, R.drawable.wallet_collection_value, R.drawable.wallet_invite_value, R.drawable.wallet_share_value)


    /*自定义布局*/
    fun init() {
        // Values above 4 become 4, the last slot. For example, wivIndex 7 shows the fifth label
        // and icons.
        if (index > 4) index = 4
        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.item_wallet, this, true)
        findViewById<ImageView>(R.id.imageView).setImageResource(noValueSrc[index])
        findViewById<TextView>(R.id.textView).setText(arrText[index])
    }

    /**
     * Only a positive i changes the tile: it gets the valued icon, white benefit text showing i,
     * and the valued background. Calling again with 0 or a negative value leaves the current look
     * unchanged.
     */
    fun setData(i: Int) {
        if (i > 0) {
            findViewById<ImageView>(R.id.imageView).setImageResource(valueSrc[index])
            findViewById<TextView>(R.id.benefit).apply {
                setTextColorResource(R.color.white)
                text = i.toString()
            }
            findViewById<LinearLayout>(R.id.linearlayout).setBackgroundResource(R.drawable.shape_wallet_items_value)

        }
    }
}
