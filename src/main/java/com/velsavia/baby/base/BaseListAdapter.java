package com.velsavia.baby.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one list of items; subclasses only build the rows. reset replaces the items
 * (first page, refresh), add appends them (load more).
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<Object> mList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void add(List<?> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void reset(List<?> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
