/*
 * Shows a full-screen share panel and sends either a local image file or a web link through the
 * UMeng ShareAction API. The constructor chosen fixes the mode in type, which is also passed to
 * ShareAdapter. initPopuptWindow must run before showPopupWindow. Tapping a grid cell closes the
 * panel and passes the cell position to share, and a successful share records the action and shows
 * a toast.
 */
package com.velsavia.baby.component.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.velsavia.baby.R;
import com.velsavia.baby.manager.UserActionManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class SharePop {
	private Activity mContext;
	/**
	 * Set only by the link constructor, so it is null in image mode.
	 */
	private UMWeb umWeb;
    private PopupWindow popupWindow;
    /**
     * Set only by the image constructor, so it is null in link mode.
     */
    private File file;
    private int type = 0; //0图片 1链接
    //链接的分享
	public SharePop(Activity context, UMWeb web) {
		mContext = context;
		umWeb = web;
		// Selects link mode; the image constructor leaves type at its default of 0.
		type = 1;
	}
	// 图片的分享
	public SharePop(Activity context,File imgFile){
		mContext = context;
		file = imgFile;
	}
	/**
	 * 显示在当前的根布局上
	 */
	public void showPopupWindow() {
		// Needs initPopuptWindow to have run first, and the guard skips a second show of an open
		// panel.
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * 初始化popupWindow
	 */
	public void initPopuptWindow() {
		View popupWindow_view = mContext.getLayoutInflater().inflate(R.layout.pop_share, null, false);
		GridView gridView = popupWindow_view.findViewById(R.id.mGridView);
		ImageView iv_cancel = popupWindow_view.findViewById(R.id.iv_cancel);
		
		// Grid positions must line up with the switch in share, where positions 0 to 4 select the
		// platforms listed there.
		ShareAdapter mShareAdapter = new ShareAdapter(mContext,type);
		gridView.setAdapter(mShareAdapter);

		gridView.setOnKeyListener(new View.OnKeyListener() {
			// 在menu中listview可以响应back
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});

		popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);

		// A touch that the grid or cancel icon does not consume reaches this root view and closes
		// the panel. Returning false leaves the event unconsumed.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			// 如果触摸位置在窗口外面则销毁
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The panel is closed first, then share runs with the tapped position as the
				// platform index.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				share(position);
			}
		});
		
		iv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});

		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
	}

	/**
	 * 关闭popupWindow
	 */
	public void hidePopupWindow() {
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	//第三方分享的回调
	private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {


        }

        
        // Runs on a successful share: it records the action with UserActionManager and shows a
        // long toast. The start, error and cancel callbacks do nothing.
        @Override
        public void onResult(SHARE_MEDIA platform) {
        	UserActionManager.onShare();
        	Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
	};
	
	//分享
	private void share(int which){
		// WEIXIN is the value kept for any position the switch does not match.
		SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
		switch (which) {
		case 0:
			platform = SHARE_MEDIA.WEIXIN;
			break;
		case 1:
			platform = SHARE_MEDIA.WEIXIN_CIRCLE;
			break;
		case 2:
			platform = SHARE_MEDIA.SINA;
			break;
		case 3:
			platform = SHARE_MEDIA.QQ;
			break;
		case 4:
			platform = SHARE_MEDIA.QZONE;
			break;
		}
		
		// Positions 0 to 2 start a share. For example, position 1 selects WEIXIN_CIRCLE and sends
		// the image or the link depending on type.
		if (which < 3) {
			if (this.type == 0) {
				// In image mode the file is wrapped as a UMImage, scaled when compressed, and used
				// as its own thumbnail.
				UMImage image = new UMImage(mContext, file);//本地文件
				image.compressStyle = UMImage.CompressStyle.SCALE;	
				image.setThumb(image);
				new ShareAction(mContext).setPlatform(platform)
				.withMedia(image)
				.setCallback(shareListener).share();
			}else {
				new ShareAction(mContext).setPlatform(platform)
				.withMedia(umWeb)
				.setCallback(shareListener).share();
			}
		}else if (which == 3) {
			Toast.makeText(mContext, "已下载到本地", Toast.LENGTH_SHORT).show();
		}
	}
}
