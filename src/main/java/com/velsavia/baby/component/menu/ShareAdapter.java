/*
 * Builds a fixed list of share targets once in the constructor and renders each as an icon above a
 * title. Entries are only appended, in a set order, so each target's position never changes.
 */
package com.velsavia.baby.component.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseListAdapter;

/**
 * Grid of share targets for SharePop. The order matches SharePop.share: 0 WeChat, 1 Moments,
 * 2 Sina, and for an image (type 0) 3 save to the phone.
 */
public class ShareAdapter extends BaseListAdapter {

	public ShareAdapter(Context context, int type) {
		super(context);
		mList.add(new ShareData("微信好友", R.drawable.share_wechat));
		mList.add(new ShareData("朋友圈", R.drawable.share_wechat_circle));
		mList.add(new ShareData("新浪微博", R.drawable.share_sina));
		// Only type 0 gets the fourth, save-to-phone entry; any other type leaves three targets,
		// so positions 0 to 2 mean the same in both cases.
		if (type == 0) {
			mList.add(new ShareData("保存本地", R.drawable.share_download));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_grid, parent, false);
		}
		// The constructor puts only ShareData into mList, so this cast matches; the icon and title
		// come from its res and title fields.
		ShareData data = (ShareData) mList.get(position);
		((ImageView) convertView.findViewById(R.id.iv_share_icon)).setImageResource(data.res);
		((TextView) convertView.findViewById(R.id.tv_share_title)).setText(data.title);
		return convertView;
	}
}
