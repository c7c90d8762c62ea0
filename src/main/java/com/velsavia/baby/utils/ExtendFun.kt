/*
 * Extension helpers for Android text views and views: colour from a resource, emptiness check,
 * shrinking text to fit, cursor to end, cached child lookup, and line counting; only findViewOften
 * keeps state, in the view's tag.
 */
package com.velsavia.baby.utils

import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView

fun TextView.setTextColorResource(res:Int){
    setTextColor(resources.getColor(res))
}

fun String.isEmpty() : Boolean = TextUtils.isEmpty(this)

fun TextView.autoFit() {
    var step = -1f
    // Each pass shrinks the text by 1px until the measured text fits the view's width; before
    // layout, width is 0, so it shrinks to the floor.
    while(paint.measureText(this.text.toString()) > width) {
        // 设置 一个负数作为调整字体大小的增量
        setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getTextSize() + step)
        // Stops below 3px.
        if (this.getTextSize() < 3) {
            break
        } //防止无限循环
        setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getTextSize())
    }
}

fun EditText.setSelectionLast(){
    setSelection(text.toString().length)
}

fun <T: View> View.findViewOften(viewId:Int) : T{
    // A tag that is not a SparseArray is replaced by a new cache.
    val viewHolder:SparseArray<View> = (tag as? SparseArray<View>) ?: SparseArray()
    tag = viewHolder
    var childView : View? = viewHolder.get(viewId)
    if(childView == null){
        childView = findViewById(viewId)
        viewHolder.put(viewId,childView)
    }
    return childView as T
}

fun TextView.lineCount(cs:CharSequence,lineWidth:Int) : Int {
 // Line count uses this view's paint, no extra spacing, and padding included.
 val staticLayout = StaticLayout(cs,paint,lineWidth,Layout.Alignment.ALIGN_NORMAL,1f,0f,true)
    return staticLayout.lineCount
}
