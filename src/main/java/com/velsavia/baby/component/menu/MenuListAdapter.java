/*
 * Fills a list with one text row per string, using the mList and mContext that BaseListAdapter
 * provides.
 */
package com.velsavia.baby.component.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseListAdapter;

import java.util.ArrayList;

/**
 * One text row per menu entry for PopupWindowUtils.
 */
public class MenuListAdapter extends BaseListAdapter {

	public MenuListAdapter(Context context, ArrayList<String> list) {
		super(context);
		// Adds the given strings to mList, so later changes to the caller's list are not shown.
		mList.addAll(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when no recycled view is offered; otherwise the old row is reused
		// and only its text changes.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_menu_pop, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_menu_item)).setText((String) mList.get(position));
		return convertView;
	}
}
