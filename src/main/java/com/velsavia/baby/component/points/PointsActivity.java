/*
 * Shows the user's point balance and recent point history in a list header, with a ranking list
 * below it. Each refresh, including the automatic one at start, sends two separate requests. The
 * score detail list goes to PointsHead.setData, and the rank list is parsed from raw JSON into
 * initData. Only the rank-list callbacks end the refresh animation, so the spinner stops when that
 * request finishes, whatever happens to the score request.
 */
package com.velsavia.baby.component.points;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ListView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.custom.MyHeaderView;
import com.velsavia.baby.utils.GsonUtils;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsActivity extends BaseActivity {

	private SmartRefreshLayout smartRefreshLayout;
	private ListView mListView;

	private PointsAdapter mAdapter;
	/**
	 * The same list instance is handed to PointsAdapter, so initData edits it in place and then
	 * notifies the adapter rather than replacing it.
	 */
	private ArrayList<RankData> mData = new ArrayList<>();
	private PointsHead head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_points);
		initView();
		initListener();
	}

	private void initView() {
		setCustomTitle("我的星钻");

		smartRefreshLayout = findViewById(R.id.refreshLayout);
		smartRefreshLayout.setRefreshHeader(new MyHeaderView(getActivity()));
		// Only the first 30 ranks are ever requested, so load-more stays off.
		smartRefreshLayout.setEnableLoadMore(false);

		mListView = findViewById(R.id.mListView);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		head = new PointsHead(this);
		// The header is added before setAdapter. The ListView then wraps the adapter, so position
		// 0 in PointsAdapter is the first ranked row below the header.
		mListView.addHeaderView(head);

		mAdapter = new PointsAdapter(this, mData);
		mListView.setAdapter(mAdapter);
	}

	private void initListener() {
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
				//获取星钻明细
				HttpResposeUtils httpResposeUtils = new HttpResposeUtils("https://api.example:8080/baby-api/api/getScoreDetailList.user", new HttpResposeUtils.HttpCallBack<ScoreListData>() {
					@Override
					public void onSuccess(ScoreListData data) {
						head.setData(data);
					}

					@Override
					public void onError(String errorInfo) {
					}
				}, true);
				httpResposeUtils.addParams("pageSize", "30");
				httpResposeUtils.addParams("pageNum", "1");
				httpResposeUtils.postNew(ScoreListData.class);

				//获取排行榜
				HttpResposeUtils rankListUtils = new HttpResposeUtils("https://api.example:8080/baby-api/api/getRankList.user", new HttpResposeUtils.HttpCallBack<String>() {
					@Override
					public void onSuccess(String data) {
						try {
							JSONObject jsonObject = new JSONObject(data);
							// A response without a "list" key leaves the current ranking
							// unchanged; a JSON failure is printed, and the refresh still finishes
							// below.
							if (jsonObject.has("list")) {
								String lists = jsonObject.getString("list");
								List<RankData> rankData =GsonUtils.parseJsonArrayWithGson(lists, RankData[].class);
								initData(rankData);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						smartRefreshLayout.finishRefresh();
					}

					@Override
					public void onError(String errorInfo) {
						smartRefreshLayout.finishRefresh();
					}
				}, true);
				rankListUtils.addParams("pageSize", "30");
				rankListUtils.addParams("pageNum", "1");
				rankListUtils.postNew(String.class);
			}
		});

		smartRefreshLayout.autoRefresh();
	}

	/**
	 * A null list keeps the previous rows; any non-null list, even an empty one, replaces them.
	 */
	private void initData(List<RankData> data) {
		if (data != null) {
			mData.clear();
			mData.addAll(data);
			mAdapter.notifyDataSetChanged();
		}
	}

}
