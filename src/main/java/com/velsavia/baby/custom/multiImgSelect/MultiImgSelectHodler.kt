/*
 * Holds a grid cell whose inflated root view must be an ImageView.
 */
package com.velsavia.baby.custom.multiImgSelect

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

class MultiImgSelectHodler(itemView: View?) : RecyclerView.ViewHolder(itemView) {
    var img = itemView as ImageView
}
