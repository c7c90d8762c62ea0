/*
 * Builds one KOL row per position, reusing the recycled view or inflating a new one. Each row is
 * filled from its KolBean with avatar, verified mark, nickname, signature and follow icon. Tapping
 * the icon calls follow through the given BaseView, and tapping the row opens KolActivity for that
 * KOL.
 */
package com.velsavia.baby.component.kol.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velsavia.baby.R
import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.base.BaseView
import com.velsavia.baby.base.UserHeadView
import com.velsavia.baby.component.information.bean.KolBean
import com.velsavia.baby.utils.findViewOften

class RecKolAdapter(context: Context?, view: BaseView) : BaseListAdapter(context) {

    /**
     * Handed to KolBean.follow whenever a follow icon is tapped.
     */
    var baseView: BaseView = view

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {

        var row = convertView
        // A new row is inflated only when there is no recycled view, and its child views are found
        // again through findViewOften on every bind.
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.item_rec_kol, null)
        }
        val data = getItem(position) as KolBean
        row?.apply {

            var userHeadView = findViewOften(R.id.view_head) as UserHeadView
            userHeadView.setV(data.isV)
            userHeadView.setImg(data.img)

            (findViewOften(R.id.tv_title) as TextView).setText(data.nick)
            (findViewOften(R.id.tv_subTitle) as TextView).text =
                data.sign

            findViewOften<ImageView>(R.id.iv_attention).apply {
                setImageResource(
                    if (data.isFollowed)
                        R.drawable.kol_followed
                    else
                        R.drawable.kol_unfollow
                )
                // Listeners are set again on every bind, so a recycled row always acts on the item
                // now at its position.
                setOnClickListener {
                    data.follow(baseView)
                }
            }
            setOnClickListener {
                KolActivity.startActivity(mContext, data.kol_id)
            }
        }
        return row

    }


}
