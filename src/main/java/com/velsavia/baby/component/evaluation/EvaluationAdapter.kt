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
        var v: View = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.item_evaluation, null)
        var b=getItem(position*2) as EvaluationBean
        v.findViewOften<TextView>(R.id.title).text=b.title
        v.findViewOften<TextView>(R.id.kolName).apply {
            text=b.kolBean.nick
            setOnClickListener {
                KolActivity.startActivity(mContext,b.kolBean.kol_id)
            }
        }
        v.findViewOften<UserHeadView>(R.id.kolHeader).apply {
            isV=b.kolBean.isV
            img=b.kolBean.img
            setOnClickListener {
                KolActivity.startActivity(mContext,b.kolBean.kol_id)
            }
        }
        ImageHelper.showNewsImg(mContext,b.cover,v.findViewOften<ImageView>(R.id.cover),0)
        // The whole left card opens the article detail, passing the bean's id and TYPE_EVALUATION,
        // the same as the right cell.
        v.findViewOften<View>(R.id.item).setOnClickListener { ArticleDetailActivity.startActivity(mContext,b.id,ArticleDetailActivity.TYPE_EVALUATION) }
        v.findViewOften<TextView>(R.id.zanNum).text=b.likeNumFmt
        v.findViewOften<ImageView>(R.id.zan).setImageResource(if(b.isZan) R.drawable.item_page_zan_check else R.drawable.article_comment_like)

        // With 5 beans at position 2, index 5 is past the end, so the right cell becomes invisible
        // rather than gone and the row keeps its layout space.
        if(position*2+1>=mList.size){
            v.findViewOften<View>(R.id.item1)?.visibility=View.INVISIBLE
        }else{
            var b1=getItem(position*2+1) as EvaluationBean
            v.findViewOften<View>(R.id.item1)?.visibility=View.VISIBLE
            v.findViewOften<TextView>(R.id.title1).text=b1.title
            v.findViewOften<TextView>(R.id.kolName1).apply {
                text=b1.kolBean.nick
                setOnClickListener {
                    KolActivity.startActivity(mContext,b1.kolBean.kol_id)
                }
            }
            v.findViewOften<UserHeadView>(R.id.kolHeader1).apply {
                isV=b1.kolBean.isV
                img=b1.kolBean.img
                setOnClickListener {
                    KolActivity.startActivity(mContext,b1.kolBean.kol_id)
                }
            }
            ImageHelper.showNewsImg(mContext,b1.cover,v.findViewOften<ImageView>(R.id.cover1),0)
            // Navigation runs only while the right cell is visible.
            v.findViewOften<View>(R.id.item1).setOnClickListener { if(it.visibility==View.VISIBLE) ArticleDetailActivity.startActivity(mContext,b1.id,ArticleDetailActivity.TYPE_EVALUATION) }
            v.findViewOften<TextView>(R.id.zanNum1).text=b1.likeNumFmt
            v.findViewOften<ImageView>(R.id.zan1).setImageResource(if(!b1.isZan) R.drawable.article_comment_like else R.drawable.item_page_zan_check)
        }

        return v
    }
}
