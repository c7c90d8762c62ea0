/*
 * Pages of the trial detail gallery: one full-size ImageView per image URL.
 */
package com.velsavia.baby.component.trial

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.velsavia.baby.R
import com.velsavia.baby.utils.ImageHelper

/**
 * Builds each gallery page on demand from the URL list; the pages keep no state apart from that
 * list.
 */
class TrialDetailAdsAdapter(val activity: Activity) : PagerAdapter() {

    private var imgs: List<String> = emptyList()

    /**
     * A null list becomes empty, so getCount is 0 and no page is built; the given list is kept as
     * is, not copied.
     */
    fun setData(list: List<String>?) {
        imgs = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = imgs.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * Creates a new ImageView for each page, shows the placeholder while ImageHelper loads the
     * URL, and sizes it to fill the page.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val img = ImageView(activity)
        img.scaleType = ImageView.ScaleType.CENTER_CROP
        ImageHelper.showImg(activity, imgs[position], img, R.drawable.item_page_holder)
        container.addView(img, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return img
    }

    /**
     * Detaches the page view; a new one is created if the page is shown again.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
