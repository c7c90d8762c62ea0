/*
 * Callbacks for the add tile, given the free slots, and for image taps, given the position.
 */
package com.velsavia.baby.custom.multiImgSelect

interface OnItemClickListener {
    fun addImg(count: Int)
    fun clickImg(position: Int)
}
