/*
 * Renders evaluation beans as a two-column grid inside a plain list, where row position p shows
 * the beans at indexes 2p and 2p+1. The left cell is always bound. The right cell is hidden when
 * the bean count is odd and this is the last row. Tapping an author's name or avatar opens that
 * author's page, and tapping a card opens the article detail.
 */
package com.velsavia.baby.component.evaluation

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

class EvaluationAdapter(context: Context) : BaseListAdapter(context) {

    // Each row shows two evaluations side by side.
    override fun getCount(): Int {
        // Rounds up: 5 beans give 5/2 + 5%2 = 2 + 1 = 3 rows, and the last row holds one bean.
        return super.getCount() / 2 + super.getCount() % 2
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row keeps its old listeners and visibility, so every field below is rebound
        // on each call.
        var row: View = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.item_evaluation, null)
        var leftBean=getItem(position*2) as EvaluationBean
        row.findViewOften<TextView>(R.id.title).text=leftBean.title
        row.findViewOften<TextView>(R.id.kolName).apply {
            text=leftBean.kolBean.nick
            setOnClickListener {
                KolActivity.startActivity(mContext,leftBean.kolBean.kol_id)
            }
        }
        row.findViewOften<UserHeadView>(R.id.kolHeader).apply {
            isV=leftBean.kolBean.isV
            img=leftBean.kolBean.img
            setOnClickListener {
                KolActivity.startActivity(mContext,leftBean.kolBean.kol_id)
            }
        }
        ImageHelper.showNewsImg(mContext,leftBean.cover,row.findViewOften<ImageView>(R.id.cover),0)
        // The whole left card opens the article detail, passing the bean's id and TYPE_EVALUATION,
        // the same as the right cell.
        row.findViewOften<View>(R.id.item).setOnClickListener { ArticleDetailActivity.startActivity(mContext,leftBean.id,ArticleDetailActivity.TYPE_EVALUATION) }
        row.findViewOften<TextView>(R.id.zanNum).text=leftBean.likeNumFmt
        row.findViewOften<ImageView>(R.id.zan).setImageResource(if(leftBean.isZan) R.drawable.item_page_zan_check else R.drawable.article_comment_like)

        // With 5 beans at position 2, index 5 is past the end, so the right cell becomes invisible
        // rather than gone and the row keeps its layout space.
        if(position*2+1>=mList.size){
            row.findViewOften<View>(R.id.item1)?.visibility=View.INVISIBLE
        }else{
            var rightBean=getItem(position*2+1) as EvaluationBean
            row.findViewOften<View>(R.id.item1)?.visibility=View.VISIBLE
            row.findViewOften<TextView>(R.id.title1).text=rightBean.title
            row.findViewOften<TextView>(R.id.kolName1).apply {
                text=rightBean.kolBean.nick
                setOnClickListener {
                    KolActivity.startActivity(mContext,rightBean.kolBean.kol_id)
                }
            }
            row.findViewOften<UserHeadView>(R.id.kolHeader1).apply {
                isV=rightBean.kolBean.isV
                img=rightBean.kolBean.img
                setOnClickListener {
                    KolActivity.startActivity(mContext,rightBean.kolBean.kol_id)
                }
            }
            ImageHelper.showNewsImg(mContext,rightBean.cover,row.findViewOften<ImageView>(R.id.cover1),0)
            // Navigation runs only while the right cell is visible.
            row.findViewOften<View>(R.id.item1).setOnClickListener { if(it.visibility==View.VISIBLE) ArticleDetailActivity.startActivity(mContext,rightBean.id,ArticleDetailActivity.TYPE_EVALUATION) }
            row.findViewOften<TextView>(R.id.zanNum1).text=rightBean.likeNumFmt
            row.findViewOften<ImageView>(R.id.zan1).setImageResource(if(!rightBean.isZan) R.drawable.article_comment_like else R.drawable.item_page_zan_check)
        }

        return row
    }
}
