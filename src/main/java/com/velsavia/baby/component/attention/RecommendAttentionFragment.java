/*
 * Shows recommended authors as a paged list with pull-to-refresh and load-more, using the
 * recommend endpoint. The adapter is built in default mode, where following an author removes that
 * row here and posts an event for the followed tab. load requests page nextPage of 15, and
 * initData merges the reply into mData, the list the adapter edits directly. On a list refresh
 * event this tab drops the row with the given author id instead of reloading.
 */
package com.velsavia.baby.component.attention;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseFragment;
import com.velsavia.baby.base.ReloadListener;
import com.velsavia.baby.custom.MyFooterView;
import com.velsavia.baby.custom.MyHeaderView;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.event.AttentionListRefreshEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RecommendAttentionFragment extends BaseFragment implements ReloadListener {
    private SmartRefreshLayout smartRefreshLayout;
    private AttentionAdapter mAdapter;
    private ListView mListView;
    private View layout_empty;
    private TextView tv_empty;
    private ArrayList<AttentionData> mData = new ArrayList<>();
    private int nextPage = 1;//获取下一页的页码

    @Override
    public void onDestroy() {
        super.onDestroy();
        mData.clear();
        // Unregisters from the bus joined in onCreateView after the rows are cleared.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, @NotNull Function0<Unit> connectFail) {
        View view = inflater.inflate(R.layout.fragment_attention, null);
        setReloadListener(this);
        EventBus.getDefault().register(this);
        initView(view);
        initListener();
        return view;
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyHeaderView(getActivity()));
        smartRefreshLayout.setRefreshFooter(new MyFooterView(getActivity()));
        mListView = view.findViewById(R.id.mListView);
        layout_empty = view.findViewById(R.id.layout_empty);
        tv_empty = view.findViewById(R.id.tv_empty);
        // The two-argument constructor leaves the adapter in recommended mode.
        mAdapter = new AttentionAdapter(getContext(), mData);
        mListView.setAdapter(mAdapter);
    }

    private void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                load(false);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                load(true);
            }
        });
        // Loads page 1 as soon as the view is built by triggering the refresh listener.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Fetches one page of the recommended authors (page 1 on refresh) into initData.
     */
    private void load(final boolean refresh) {
        if (refresh) {
            // Refresh restarts from page 1; load-more uses the page count kept by initData.
            nextPage = 1;
        }
        HttpResposeUtils utils = new HttpResposeUtils("https://api.example:8080/baby-api/kolUser/recommendList", new HttpResposeUtils.HttpCallBack<AttentionListData>() {
            @Override
            public void onSuccess(AttentionListData data) {
                hideFail();
                initData(data, refresh);
                finishLoad(refresh);
            }

            @Override
            public void onError(String error) {
                toast(error);
                // Stops the refresh or load-more animation even on error. The page number stays
                // the same, so a retry asks for the same page.
                finishLoad(refresh);
            }
        }, true);
        utils.addParams("pageSize", "15");
        utils.addParams("pageNum", nextPage + "");
        utils.postNew(AttentionListData.class);
    }

    private void finishLoad(boolean refresh) {
        if (refresh) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    private void initData(AttentionListData response, boolean refresh) {
        List<AttentionData> datas = response.getData();
        // Only a non-empty page changes the list and paging. An empty page empties the list on
        // refresh and changes nothing on load-more.
        if (datas != null && datas.size() > 0) {
            if (refresh) {
                mData.clear();
            }
            for (int i = 0; i < datas.size(); i++) {
                mData.add(datas.get(i));
                mAdapter.notifyDataSetChanged();
            }
            // Load-more stays on while fewer rows are held than the server total. For a total of
            // 20, page 1 brings 15 rows and nextPage becomes 2. Page 2 brings 5 more, reaching 20
            // and turning load-more off.
            if (mData.size() >= response.getTotal()) {
                smartRefreshLayout.setEnableLoadMore(false);
            } else {
                smartRefreshLayout.setEnableLoadMore(true);
                nextPage++;
            }
        } else if (refresh) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Whenever the list ends up empty, the base fragment's empty state is shown.
        if (mData.size() == 0) {
            showDefaultEmpty();
        }
    }

    private void setEmpty(String msg) {
        layout_empty.setVisibility(View.VISIBLE);
        tv_empty.setText(msg);
    }

    private void hideEmpty() {
        layout_empty.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionListRefresh(AttentionListRefreshEvent event) {
        // Unlike the followed tab, this tab does not reload; it removes only the one matching row.
        refreshData(event.id);
    }

    private void refreshData(String id) {
        // Compares kol_id as text with the event id and stops at the first match, so the loop
        // never reads past the removed index. If nothing matches, the list is unchanged but still
        // redrawn.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getKol_id().equals(id)) {
                mData.remove(i);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void reload() {
        hideFail();
        // Hides the failure view, then reloads from page 1.
        smartRefreshLayout.autoRefresh();
    }
}
