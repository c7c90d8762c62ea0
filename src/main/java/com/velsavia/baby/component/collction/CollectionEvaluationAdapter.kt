/*
 * Binds EvaluationBean items into evaluation-collection rows: title, author nick and avatar, cover
 * image, like count and like icon. Tapping the author opens the KOL page, and tapping elsewhere on
 * the row opens the article detail as an evaluation.
 */
package com.velsavia.baby.component.collction

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.velsavia.baby.R
import com.velsavia.baby.base.BaseListAdapter
import com.velsavia.baby.base.UserHeadView
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity
import com.velsavia.baby.component.bean.EvaluationBean
import com.velsavia.baby.component.kol.view.KolActivity
import com.velsavia.baby.utils.findViewOften
import com.velsavia.baby.utils.ImageHelper

class CollectionEvaluationAdapter : BaseListAdapter {
    constructor(context: Context) : super(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused and only rebound; a new one is inflated when the list offers
        // none.
        var itemView = convertView
        if (itemView == null) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluation_collection, null)
        }

        // The adapter's items must be EvaluationBean, otherwise this cast throws.
        val bean = getItem(position) as EvaluationBean
        itemView?.run {
            findViewOften<TextView>(R.id.title).text = bean.title
            findViewOften<TextView>(R.id.kolName).run {
                text = bean.kolBean.nick
                setOnClickListener {KolActivity.startActivity(mContext, bean.kolBean.kol_id)}
            }

            // The avatar opens the same KOL page, for the same kol_id, as the nick does.
            findViewOften<UserHeadView>(R.id.kolHeader).run {
                isV = bean.kolBean.isV
                img = bean.kolBean.img
                setOnClickListener {KolActivity.startActivity(mContext, bean.kolBean.kol_id)}
            }
            ImageHelper.showNewsImg(mContext, bean.cover, findViewOften<ImageView>(R.id.cover), 0)
            findViewOften<TextView>(R.id.zanNum).text = bean.likeNumFmt
            // A liked item (isZan true) shows the checked icon, and any other item shows the plain
            // like icon.
            findViewOften<ImageView>(R.id.zan).setImageResource(if (bean.isZan) R.drawable.item_page_zan_check else R.drawable.article_comment_like)
            // Listeners are set again on each bind, so a reused row never keeps the previous
            // item's id.
            setOnClickListener { ArticleDetailActivity.startActivity(mContext, bean.id, ArticleDetailActivity.TYPE_EVALUATION) }
        }
        return itemView!!
    }
}
