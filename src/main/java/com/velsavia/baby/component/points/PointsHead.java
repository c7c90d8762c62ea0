/*
 * List header for the points screen. It inflates view_points_head into itself and fills the
 * balance and avatar from UserManager once, at construction. Tapping tv_rule opens a web page with
 * the rules. setData later replaces the history area with up to four recent score entries from the
 * server.
 */
package com.velsavia.baby.component.points;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.component.my.view.WebActivity;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.ImageHelper;

import java.util.List;

public class PointsHead extends LinearLayout {

	//初始化相关
	private Context mContext;

	private LinearLayout layout_score;
	private LinearLayout layout_content;
	private TextView tv_points;
	private TextView tv_rule;
	private ImageView logo;

	public PointsHead(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_points_head, this);
		// Must follow the inflate above, since it looks up child views of the inflated layout.
		init();
	}


	private void init() {
		layout_content = findViewById(R.id.layout_content);
		layout_score = findViewById(R.id.layout_score);
		tv_points = findViewById(R.id.tv_points);
		tv_rule = findViewById(R.id.tv_rule);
		logo = findViewById(R.id.logo);

		// Read once here; setData does not touch the balance, so it stays as UserManager had it
		// when the header was built.
		tv_points.setText(UserManager.getInstance().getScore());

		ImageHelper.showImgCricle(mContext, UserManager.getInstance().getHead(), logo, R.drawable.points_logo);

		tv_rule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebActivity.class);
				intent.putExtra("title", "快链星球秘籍");
				intent.putExtra("url", "https://web.example/phoneMerge/starCoin.html");
				mContext.startActivity(intent);
			}
		});
	}

	public void setData(ScoreListData data) {
		List<ScoreListData.ScoreData> mData = data.getData();
		// A null or empty list returns early, leaving the previous rows and the visibility of
		// layout_score unchanged.
		if (mData == null || mData.size() == 0) {
			return;
		}

		// Cleared first, so repeated refreshes replace the rows instead of appending to them.
		layout_content.removeAllViews();
		layout_score.setVisibility(View.VISIBLE);
		// Loops four times but builds rows only for entries that exist: a list of 10 shows entries
		// 0 to 3, and a list of 2 shows two rows.
		for (int i = 0; i < 4; i++) {
			if (i < mData.size()) {
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.item_points_order, null);
				// The first row hides its top connector line but keeps its space, since INVISIBLE
				// still takes up layout room.
				if (i==0) {
					view.findViewById(R.id.view_top_line).setVisibility(View.INVISIBLE);
				}

				TextView tv_time = view.findViewById(R.id.tv_time);
				TextView tv_action = view.findViewById(R.id.tv_action);
				TextView tv_score = view.findViewById(R.id.tv_score);

				ScoreListData.ScoreData scoreData= mData.get(i);
				tv_time.setText(scoreData.getCreated_at());
				tv_action.setText(scoreData.getName());
				// Scores are shown with a leading plus sign, so 5 becomes "+5".
				tv_score.setText("+"+scoreData.getScore());
				layout_content.addView(view);
			}
		}
	}

}
