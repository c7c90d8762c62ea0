/*
 * Shows the user's browse history from the local database, newest first and grouped under date
 * headers, and lets the user clear it. initData reads the rows, mixes TimeData header entries into
 * mData, and gives that same list object to HistoryAdapter. The clear dialog deletes the rows,
 * empties mData and refreshes the adapter. An empty result switches to the empty-state layout
 * through showEmpty.
 */
package com.velsavia.baby.component.history;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.component.db.DataBaseHelper;
import com.velsavia.baby.component.information.bean.InformationBean;
import com.velsavia.baby.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HistoryActivity extends BaseActivity {
    private ListView mListView;

    private HistoryAdapter mAdapter;

    private ArrayList<InformationBean.DataBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        initView();
        initData();
    }

    private void initView() {
        setCustomTitle("我的浏览");
        setOrangeTitleBg();

        mListView = findViewById(R.id.mListView);

        setTitleRightText("清空历史");
    }

    @Override
    public void onTitleBarRightBtnClick(@NotNull View view) {
        // show() is called before setContentView on the dialog's window, and the views are looked
        // up in that window because the custom layout lives there.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_default);
        TextView tv_no = window.findViewById(R.id.tv_no);
        TextView tv_yes = window.findViewById(R.id.tv_yes);
        TextView msg = window.findViewById(R.id.tv_msg);
        msg.setText("确定要清空历史记录吗");
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog, then deletes the rows listed in mData from the browse
                // history table. Clearing and refreshing run only if the delete does not throw;
                // any exception is ignored and the list stays as it was.
                alertDialog.dismiss();
                try {
                    DataBaseHelper.getHelper().getBrowseHistoryDao().delete(mData);
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    showEmpty("没有记录");
                } catch (Exception e) {
                }
            }
        });
    }

    private void initData() {
        try {
            // Rows come sorted by browse_at descending, so rows with the same formatted date sit
            // next to each other and one header per date is enough.
            List<InformationBean.DataBean> mList = DataBaseHelper.getHelper().getBrowseHistoryDao().queryBuilder().orderBy("browse_at", false).query();
            String timeTemp = "";
            for (int i = 0; i < mList.size(); i++) {
                String time = TimeUtil.formatTime(mList.get(i).getBrowse_at());
                // A header is added each time the formatted date differs from the previous row's.
                // For dates A, A, B the list becomes header A, row, row, header B, row.
                if (!time.equals(timeTemp)) {
                    mData.add(new TimeData(time));
                    timeTemp = time;
                }

                mData.add(mList.get(i));
            }

            // mData can only be empty when the query returned no rows, since a header is only ever
            // added together with a row.
            if (mData.size() == 0) {
                showEmpty("没有记录");
            }

            mAdapter = new HistoryAdapter(this, mData);
            mListView.setAdapter(mAdapter);
        } catch (Exception e) {
        }
    }

    @Override
    public void showEmpty(String msg) {
        View emptyLayout = findViewById(R.id.layout_empty);
        TextView tv_empty = findViewById(R.id.tv_empty);
        View textView2 = findViewById(R.id.textView2);
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            if (tv_empty != null) {
                tv_empty.setText(msg);
            }
            if (textView2 != null) {
                textView2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mData is also the adapter's list, so clearing it here empties what the adapter holds
        // too.
        mData.clear();
    }
}
