/*
 * Shows a paged list of recommended authors from the server, optionally filtered by a nickname
 * typed into the search bar. The first load and pull-to-refresh request page 1 with the current
 * key, and load-more requests nextPage. Both feed initData, which merges the rows into mData,
 * converts them with toKolList and hands the result to the adapter. The search action and the
 * cancel button both change key and then call autoRefresh, so every change of key starts again
 * from page 1. The empty view's text also depends on key.
 */
package com.velsavia.baby.component.kol.view;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.base.BasePresenter;
import com.velsavia.baby.base.BaseView;
import com.velsavia.baby.component.attention.AttentionData;
import com.velsavia.baby.component.attention.AttentionListData;
import com.velsavia.baby.component.information.bean.KolBean;
import com.velsavia.baby.custom.MyFooterView;
import com.velsavia.baby.custom.MyHeaderView;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛人列表，支持按昵称搜索
 */
public class RecKolActivity extends BaseActivity implements BaseView {

	private ImageButton ib_back;
	private ImageButton ib_right;
	private TextView tv_title;
	private TextView tv_cancel;
	private EditText et_search;
	private View layout_search;

	private SmartRefreshLayout smartRefreshLayout;
	private ListView mListView;

	private View layout_empty;
	private TextView tv_empty;
	private ImageView iv_emtpy;

	private RecKolAdapter mAdapter;
	/**
	 * Rows from all pages loaded since the last refresh that returned rows, in the order they
	 * arrived.
	 */
	private ArrayList<AttentionData> mData = new ArrayList<>();
	/**
	 * Page number the next load-more will request; onRefresh sets it back to 1, and initData
	 * raises it only while more rows remain.
	 */
	private int nextPage = 1;
	/**
	 * Nickname filter sent as the nick parameter; an empty string means no search, which is also
	 * what setEmpty checks.
	 */
	private String key = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rec_kol);
		initView();
		// initListener ends with autoRefresh, so it must run after initView has found
		// smartRefreshLayout and set the adapter.
		initListener();
	}

	private void initView() {
		setCustomTitle("牛人");

		smartRefreshLayout = findViewById(R.id.refreshLayout);
		smartRefreshLayout.setRefreshHeader(new MyHeaderView(getActivity()));
		smartRefreshLayout.setRefreshFooter(new MyFooterView(getActivity()));
		mListView = findViewById(R.id.mListView);
		layout_empty = findViewById(R.id.layout_empty);
		tv_empty = findViewById(R.id.tv_empty);
		iv_emtpy = findViewById(R.id.iv_emtpy);
		ib_back = findViewById(R.id.ib_back);
		ib_right = findViewById(R.id.ib_right);
		tv_title = findViewById(R.id.tv_title);
		tv_cancel = findViewById(R.id.tv_cancel);
		et_search = findViewById(R.id.et_search);
		layout_search = findViewById(R.id.layout_search);

		mAdapter = new RecKolAdapter(this, this);
		mListView.setAdapter(mAdapter);
	}

	private void initListener() {
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean ret = false;
				// The search action is consumed (true is returned) even when the query is empty;
				// an empty query keeps the previous key and sends no request. Other actions return
				// false, so their default handling goes on.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 当按了搜索之后关闭软键盘
					String query = et_search.getText().toString().trim();
					if (TextUtils.isEmpty(query)) {
						ToastUtils.showToast("请输入搜索内容");
					}else {
						hideSoftInput();
						key = query;
						// autoRefresh runs onRefresh, which resets nextPage, so a new search
						// starts at page 1.
						smartRefreshLayout.autoRefresh();
					}
					ret = true;
				}
				return ret;
			}
		});

		ib_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches the title bar into search mode; tv_cancel reverses each of these four
				// visibility changes.
				ib_right.setVisibility(View.GONE);
				tv_title.setVisibility(View.GONE);
				layout_search.setVisibility(View.VISIBLE);
				tv_cancel.setVisibility(View.VISIBLE);
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ib_right.setVisibility(View.VISIBLE);
				tv_title.setVisibility(View.VISIBLE);
				layout_search.setVisibility(View.GONE);
				tv_cancel.setVisibility(View.GONE);
				hideSoftInput();
				// Clearing key before the refresh reloads the unfiltered list and makes setEmpty
				// use its plain message.
				key = "";
				smartRefreshLayout.autoRefresh();
			}
		});

		smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				HttpResposeUtils httpResposeUtils = new HttpResposeUtils("https://api.example:8080/baby-api/api/getGreatPeopleList.user", new HttpResposeUtils.HttpCallBack<AttentionListData>() {
					@Override
					public void onSuccess(AttentionListData data) {
						initData(data, false);
						smartRefreshLayout.finishLoadMore();
					}

					@Override
					public void onError(String errorInfo) {
						smartRefreshLayout.finishLoadMore();
					}
				}, true);
				httpResposeUtils.addParams("pageSize", "15");
				httpResposeUtils.addParams("nick", key);
				httpResposeUtils.addParams("pageNum", nextPage + "");
				httpResposeUtils.postNew(AttentionListData.class);
			}
		});

		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
				// Set before the request is built, so a refresh always sends pageNum "1".
				nextPage = 1;
				HttpResposeUtils httpResposeUtils = new HttpResposeUtils("https://api.example:8080/baby-api/api/getGreatPeopleList.user", new HttpResposeUtils.HttpCallBack<AttentionListData>() {
					@Override
					public void onSuccess(AttentionListData data) {
						initData(data, true);
						smartRefreshLayout.finishRefresh();
					}

					@Override
					public void onError(String errorInfo) {
						smartRefreshLayout.finishRefresh();
					}
				}, true);
				httpResposeUtils.addParams("pageSize", "15");
				httpResposeUtils.addParams("nick", key);
				httpResposeUtils.addParams("pageNum", nextPage + "");
				httpResposeUtils.postNew(AttentionListData.class);
			}
		});

		smartRefreshLayout.autoRefresh();
	}

	/**
	 * A refresh replaces mData and a load-more appends to it. With total 40 and 15 rows per page,
	 * a refresh leaves 15 rows and nextPage 2. The next load leaves 30 rows and nextPage 3. The
	 * third leaves 40, which reaches total, so load-more is turned off and nextPage is not
	 * advanced.
	 */
	private void initData(AttentionListData data, boolean isRefresh) {
		List<AttentionData> datas = data.getData();
		if (datas != null && datas.size() > 0) {
			if (isRefresh) {
				mData.clear();
			}
			for (int i = 0; i < datas.size(); i++) {
				mData.add(datas.get(i));
			}
			mAdapter.reset(toKolList(mData));

			if (mData.size() >= data.getTotal()) {
				smartRefreshLayout.setEnableLoadMore(false);
			} else {
				smartRefreshLayout.setEnableLoadMore(true);
				nextPage++;
			}
		} else {
			// An empty page clears the list only on a refresh; an empty load-more leaves the rows
			// and the load-more setting as they were.
			if (isRefresh) {
				mData.clear();
				mAdapter.reset(mData);
			}
		}

		// Checked after either branch, so the empty view follows the merged list.
		if (mData.size() == 0) {
			setEmpty("没有数据");
		} else {
			hideEmpty();
		}
	}

	private void setEmpty(String msg) {
		layout_empty.setVisibility(View.VISIBLE);
		iv_emtpy.setImageResource(R.drawable.icon_empty);
		tv_empty.setText(msg);
		// The msg argument is shown only when no search key is set; with a key, the text names the
		// key instead.
		if (!TextUtils.isEmpty(key)) {
			tv_empty.setText("抱歉，未找到“" + key + "”相关内容");
		} else {
			tv_empty.setText(msg);
		}
	}

	/**
	 * The rows show the shared KolBean of each author, so follow state matches the other screens.
	 */
	private List<KolBean> toKolList(List<AttentionData> list) {
		List<KolBean> kols = new ArrayList<>();
		for (AttentionData data : list) {
			KolBean kol = new KolBean();
			// kol_id arrives as a string and is parsed into the int field; is_v and is_watch
			// become true only for the exact string "1".
			kol.setKol_id(Integer.parseInt(data.getKol_id()));
			kol.setNick(data.getNick());
			kol.setImg(data.getImg());
			kol.setSign(data.getSign());
			kol.setIs_v("1".equals(data.getIs_v()));
			kol.setIs_watch("1".equals(data.getIs_watch()));
			// The row receives the object returned by pushManager, not kol itself.
			kols.add(kol.pushManager());
		}
		return kols;
	}

	@Override
	public void setPresenter(@NonNull BasePresenter presenter) {
	}

	/**
	 * 关闭软键盘
	 */
	public void hideSoftInput() {
		InputMethodManager imm;
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Acts on whichever view holds focus; with no focused view or no window token, nothing
		// happens.
		View view = getCurrentFocus();
		if (view != null) {
			IBinder windowToken = view.getWindowToken();
			if (windowToken != null) {
				imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

}
