package com.velsavia.baby.component.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsavia.baby.R;

import java.util.ArrayList;

/**
 * One text row per menu entry for PopupWindowUtils.
 */
public class MenuListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> mList;

	public MenuListAdapter(Context context, ArrayList<String> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_menu_pop, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_menu_item)).setText(mList.get(position));
		return convertView;
	}
}
