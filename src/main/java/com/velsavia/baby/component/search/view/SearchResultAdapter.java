/*
 * Binds article search results into list rows that show the title, cover image, author and update
 * time, and opens the article detail screen when a row is tapped. Rows are recycled through a
 * ViewHolder kept in the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.velsavia.baby.component.search.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseListAdapter;
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import com.velsavia.baby.component.information.bean.InformationBean;
import com.velsavia.baby.utils.ImageHelper;
import com.velsavia.baby.utils.NumUtils;
import com.zhy.autolayout.utils.AutoUtils;

public class SearchResultAdapter extends BaseListAdapter {

    public SearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result, null);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.item_search_img);
            holder.author = convertView.findViewById(R.id.item_search_author);
            holder.publishTime = convertView.findViewById(R.id.item_search_publishTime);
            holder.title = convertView.findViewById(R.id.tv_search_title);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in its tag, set when that row was inflated
            // above.
            holder = (ViewHolder) convertView.getTag();
        }
        final InformationBean.DataBean bean = (InformationBean.DataBean) mList.get(position);
        holder.title.setText(NumUtils.filterTitle(bean.getTitle()));

        holder.publishTime.setText(bean.getUpdated_at());
        holder.author.setText(bean.getAuthor());
        ImageHelper.showImg(mContext, bean.getCover(), holder.img, R.drawable.icon_news_defualt);
        // The click listener is set again on each bind because a recycled row must open the bean
        // now at this position, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleDetailActivity.startActivity(mContext, bean);
            }
        });
        // AutoUtils.auto runs on every bind, recycled rows included, not only on fresh inflation.
        AutoUtils.auto(convertView);
        return convertView;
    }

    /**
     * Holds the row's child views so that rebinding a recycled row needs no lookups.
     */
    class ViewHolder {
        public TextView title;
        public ImageView img;
        public TextView author;
        public TextView publishTime;
    }

}
