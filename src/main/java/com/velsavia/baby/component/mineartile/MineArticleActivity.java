/*
 * Shows a refreshable, paged list of articles fetched from the server. Both handlers post pageNum
 * and a pageSize of 10 to the same endpoint and hand the response to initData, which fills the
 * mData list shared with MineArticleAdapter. A refresh resets paging and replaces the list, while
 * load-more appends the next page. Only initData updates nextPage and the load-more switch, so the
 * two handlers stay in step through it.
 */
package com.velsavia.baby.component.mineartile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ListView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.component.information.bean.InformationBean;
import com.velsavia.baby.custom.MyFooterView;
import com.velsavia.baby.custom.MyHeaderView;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MineArticleActivity extends BaseActivity {

	private SmartRefreshLayout smartRefreshLayout;
	private ListView mListView;
	private MineArticleAdapter mAdapter;
    private ArrayList<InformationBean.DataBean> mData = new ArrayList<>();
	/**
	 * The page the next load-more request asks for. It starts at 1 and advances only when initData
	 * sees that more items remain.
	 */
	private int nextPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_article);
		initView();
		initListener();
	}

	private void initView() {
		setCustomTitle("我的作品");
		smartRefreshLayout = findViewById(R.id.refreshLayout);
		smartRefreshLayout.setRefreshHeader(new MyHeaderView(getActivity()));
		smartRefreshLayout.setRefreshFooter(new MyFooterView(getActivity()));
		mListView = findViewById(R.id.mListView);
        // The adapter keeps this same list, so changes made in initData appear after
        // notifyDataSetChanged.
        mAdapter = new MineArticleAdapter(this,mData);
		mListView.setAdapter(mAdapter);
	}

	private void initListener() {
		smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
					HttpResposeUtils utils = new HttpResposeUtils("https://app.example:8080/baby-api/api/getMyNewsList.user",
							new HttpResposeUtils.HttpCallBack<InformationBean>() {
								@Override
								public void onSuccess(InformationBean data) {
									initData(data, false);
									smartRefreshLayout.finishLoadMore();
								}

								@Override
								public void onError(String error) {
									smartRefreshLayout.finishLoadMore();
								}
							}, true);
					utils.addParams("pageNum", nextPage + "");
					utils.addParams("pageSize", "10");
					utils.postNew(InformationBean.class);
			}
		});
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Reset before the request, and the request itself always asks for page 1.
				nextPage = 1;
				HttpResposeUtils utils = new HttpResposeUtils("https://app.example:8080/baby-api/api/getMyNewsList.user",
						new HttpResposeUtils.HttpCallBack<InformationBean>() {
							@Override
							public void onSuccess(InformationBean data) {
								initData(data, true);
								smartRefreshLayout.finishRefresh();
							}

							@Override
							public void onError(String error) {
								smartRefreshLayout.finishRefresh();
								// A failed refresh with nothing already shown switches to the
								// failure view. Otherwise the existing rows stay.
								if (mData.size() == 0) {
									showDefaultFial();
								}
							}
						}, true);
				utils.addParams("pageNum", "1");
				utils.addParams("pageSize", "10");
				utils.postNew(InformationBean.class);
			}
		});
		// Triggers onRefresh, so the first page loads as soon as the screen opens.
		smartRefreshLayout.autoRefresh();
	}

	private void initData(InformationBean data, boolean isRefresh) {
		List<InformationBean.DataBean> datas = data.getData();
		// A null or empty page changes nothing, except that a refresh clears the list.
		if (datas != null && datas.size() > 0) {
			if (isRefresh) {
				mData.clear();
			}
			for (int i = 0; i < datas.size(); i++) {
				mData.add(datas.get(i));
				mAdapter.notifyDataSetChanged();
			}
			// With a total of 25 and pageSize 10, the refresh loads 10 rows and sets nextPage to
			// 2. Page 2 brings the count to 20 and sets nextPage to 3. Page 3 brings it to 25, and
			// load-more is turned off.
			if (mData.size() >= data.getTotal()) {
				smartRefreshLayout.setEnableLoadMore(false);
			} else {
				smartRefreshLayout.setEnableLoadMore(true);
				nextPage++;
			}
		} else {
			if (isRefresh) {
				mData.clear();
				mAdapter.notifyDataSetChanged();
			}
		}
		// Runs after both branches, so the empty view appears whenever the list ends up with no
		// rows.
		if (mData.size() == 0) {
			showDefaultEmpty();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        mData.clear();
	}
}
