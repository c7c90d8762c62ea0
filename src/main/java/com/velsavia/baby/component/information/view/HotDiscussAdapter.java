/*
 * Backs a ViewPager with hot-topic cards built from an owned copy of the beans. instantiateItem
 * creates a fresh HotDiscussItemView for each page, fills it from the bean and wires its tap to
 * ArticleDetailActivity; destroyItem detaches it. vote changes the matching bean in place. Because
 * getItemPosition answers POSITION_NONE, the notifyDataSetChanged that follows rebuilds every
 * shown page from the updated beans.
 */
package com.velsavia.baby.component.information.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import com.velsavia.baby.component.bean.HotDiscussBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot-topic cards of the recommend page; a tap opens the topic, a vote made there updates the card.
 */
public class HotDiscussAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<HotDiscussBean> list = new ArrayList<>();

    public HotDiscussAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Accepts a list of any HotDiscussBean subtype and copies its elements into the owned list.
     */
    public void setData(List<? extends HotDiscussBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Finds the first bean with this id, applies positiveAdd with the flag, marks it as voted and
     * refreshes; an id not in the list changes nothing and sends no refresh.
     */
    public void vote(int id, boolean addPositive) {
        for (HotDiscussBean bean : list) {
            if (bean.getId() == id) {
                bean.positiveAdd(addPositive);
                bean.setVot(true);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as stale, so each notifyDataSetChanged destroys and re-creates
        // pages instead of keeping views bound to old data.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click handler opens this page's topic id with the hot-topic detail type.
        final HotDiscussBean bean = list.get(position);
        HotDiscussItemView itemView = new HotDiscussItemView(mContext);
        itemView.setData(bean);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleDetailActivity.startActivity(mContext, bean.getId(), ArticleDetailActivity.TYPE_HOT_TOPIC);
            }
        });
        // The view itself is the page's key object, which isViewFromObject compares by identity
        // and destroyItem removes.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
