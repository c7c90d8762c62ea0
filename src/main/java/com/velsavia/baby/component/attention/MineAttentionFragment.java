/*
 * Shows the authors the user follows as a paged list with pull-to-refresh and load-more. Each
 * refresh or load-more calls load, which requests one page of 15 and passes the reply to initData.
 * initData appends or replaces rows in mData, the same list the adapter holds and edits. The
 * adapter is built in followed mode, so unfollowing removes a row. Event bus handlers append a row
 * followed from the other tab and reload everything on a list refresh event. Registration in
 * onCreateView is paired with unregistration in onDestroy.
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
import com.velsavia.baby.event.AttentionRefreshEvent;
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

public class MineAttentionFragment extends BaseFragment implements ReloadListener {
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
        // Matches the register call in onCreateView, so the bus keeps no reference to this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        mData.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, @NotNull Function0<Unit> connectFail) {
        View view = inflater.inflate(R.layout.fragment_attention, null);
        // Registers this fragment's reload method as the base fragment's reload callback.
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
        // True selects followed mode in the adapter, where an unfollow removes the row.
        mAdapter = new AttentionAdapter(getContext(), mData, true);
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
        // Starts the first refresh at once, which runs onRefresh and so load(true) for page 1.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Fetches one page of the followed authors (page 1 on refresh) into initData.
     */
    private void load(final boolean refresh) {
        if (refresh) {
            // A refresh always restarts from page 1, while load-more uses the page advanced by the
            // last successful initData.
            nextPage = 1;
        }
        HttpResposeUtils utils = new HttpResposeUtils("https://api.example:8080/baby-api/follower/list.user", new HttpResposeUtils.HttpCallBack<AttentionListData>() {
            @Override
            public void onSuccess(AttentionListData data) {
                hideFail();
                initData(data, refresh);
                finishLoad(refresh);
            }

            @Override
            public void onError(String error) {
                toast(error);
                // Ends the spinner on failure too, or the header or footer would keep spinning.
                // nextPage is not advanced, so the next try asks for the same page.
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
        // A null or empty page leaves the list and page counter as they were on load-more, but
        // clears the list on refresh.
        if (datas != null && datas.size() > 0) {
            if (refresh) {
                mData.clear();
            }
            for (int i = 0; i < datas.size(); i++) {
                mData.add(datas.get(i));
                mAdapter.notifyDataSetChanged();
            }
            // Example with total 32 and pages of 15: after page 1 the list holds 15, and 15 < 32,
            // so nextPage becomes 2. After page 2 it holds 30 < 32 and nextPage becomes 3. Page 3
            // brings the count to 32, which meets the total and turns load-more off.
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
        // Shows the base fragment's default empty state whenever no rows remain.
        if (mData.size() == 0) {
            showDefaultEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionRefresh(AttentionRefreshEvent event) {
        // Appends the row followed from the recommended tab to the end of the list; events
        // carrying false are ignored.
        if (event.attention) {
            hideFail();
            mData.add(event.data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionListRefresh(AttentionListRefreshEvent event) {
        // Reloads the whole list from page 1.
        smartRefreshLayout.autoRefresh();
    }

    private void setEmpty(String msg) {
        layout_empty.setVisibility(View.VISIBLE);
        tv_empty.setText(msg);
    }

    private void hideEmpty() {
        layout_empty.setVisibility(View.GONE);
    }

    @Override
    public void reload() {
        // Hides the failure view before refreshing so the list is visible again while it loads.
        hideFail();
        smartRefreshLayout.autoRefresh();
    }
}
