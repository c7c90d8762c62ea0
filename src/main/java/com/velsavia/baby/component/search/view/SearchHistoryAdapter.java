/*
 * Shows saved search keywords as list rows, each with a delete button that removes the entry
 * through the presenter and from the adapter's own list. It tells an optional DataClearListener
 * once the last entry is gone.
 */
package com.velsavia.baby.component.search.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseListAdapter;
import com.velsavia.baby.component.search.SearchContract;
import com.velsavia.baby.component.search.bean.DBSearchHistoryBean;
import com.zhy.autolayout.utils.AutoUtils;

public class SearchHistoryAdapter extends BaseListAdapter {
    SearchContract.SearchHistoryPresenter mPresenter;
    private DataClearListener clearListener;

    public SearchHistoryAdapter(Context context, SearchContract.SearchHistoryPresenter mPresenter) {
        super(context);
        this.mPresenter = mPresenter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so no view or listener from an earlier position
        // carries over.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_history, null);
        TextView textView = view.findViewById(R.id.text);
        final DBSearchHistoryBean bean = (DBSearchHistoryBean) mList.get(position);
        textView.setText(bean.getKey());
        view.findViewById(R.id.iv_searchHistory_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 执行删除
                mPresenter.deleteHistory(bean);
                // position was captured when this row was built; the refresh that follows rebuilds
                // the visible rows, so the rows below get their new positions.
                mList.remove(position);
                notifyDataSetChanged();
                // clearListener is set only through setClearListener and may still be null, so it
                // is checked before being told that the list is empty.
                if (mList.size() == 0) {
                    if (clearListener != null) {
                        clearListener.dataClear();
                    }
                }
            }
        });
        View btmView = view.findViewById(R.id.v_searchHistory_btmLine);
        // Only the last row hides its divider. With three entries, position 2 equals getCount() -
        // 1 and loses its line.
        if (position == getCount() - 1) {
            btmView.setVisibility(View.GONE);
        } else {
            btmView.setVisibility(View.VISIBLE);
        }
        AutoUtils.auto(view);
        return view;
    }

    public void setClearListener(DataClearListener clearListener) {
        this.clearListener = clearListener;
    }

    interface DataClearListener {
        void dataClear();
    }
}
