/*
 * Binds the ranking rows, each showing position, nickname, total points with the 枚 suffix, and the
 * avatar with its verified mark. Rows are recycled through a ViewHolder kept in the view tag. The
 * list is the one PointsActivity fills, so its changes appear after notifyDataSetChanged.
 */
package com.velsavia.baby.component.points;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.UserHeadView;

import java.util.ArrayList;

public class PointsAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<RankData> mData;

	public PointsAdapter(Context mContext, ArrayList<RankData> mData) {
		this.mContext = mContext;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the RankData at that position.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View contentView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (contentView == null) {
			contentView = LayoutInflater.from(mContext).inflate(R.layout.item_points_sort, null);
			holder = new ViewHolder();
			holder.iv_head = contentView.findViewById(R.id.view_head);
			holder.iv_mark = contentView.findViewById(R.id.iv_mark);
			holder.tv_mark = contentView.findViewById(R.id.tv_mark);
			holder.tv_title = contentView.findViewById(R.id.tv_title);
			holder.tv_points = contentView.findViewById(R.id.tv_points);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		RankData data = mData.get(i);
		// Positions 0 to 2 show the medal images rank1 to rank3 and hide the number; later rows
		// show the rank as text. Each branch sets both views' visibility because a recycled row
		// may come from either kind: a view first used at position 0 and reused at position 10
		// must hide its medal again.
		if (i == 0) {
			holder.iv_mark.setVisibility(View.VISIBLE);
			holder.tv_mark.setVisibility(View.GONE);
			holder.iv_mark.setImageResource(R.drawable.rank1);
		} else if (i == 1) {
			holder.iv_mark.setVisibility(View.VISIBLE);
			holder.tv_mark.setVisibility(View.GONE);
			holder.iv_mark.setImageResource(R.drawable.rank2);
		} else if (i == 2) {
			holder.iv_mark.setVisibility(View.VISIBLE);
			holder.tv_mark.setVisibility(View.GONE);
			holder.iv_mark.setImageResource(R.drawable.rank3);
		} else {
			holder.iv_mark.setVisibility(View.GONE);
			holder.tv_mark.setVisibility(View.VISIBLE);
		}
		// Set even when hidden, so a recycled row never keeps an old number; position 4 shows "5".
		holder.tv_mark.setText((i + 1) + "");
		holder.tv_title.setText(data.getNick());
		holder.tv_points.setText(data.getScore_sum() + "枚");
		holder.iv_head.setV(data.getIs_v());
		holder.iv_head.setImg(data.getImg());
		return contentView;
	}

	private class ViewHolder {
		private UserHeadView iv_head;
		private ImageView iv_mark;
		private TextView tv_mark;
		private TextView tv_title;
		private TextView tv_points;
	}
}
