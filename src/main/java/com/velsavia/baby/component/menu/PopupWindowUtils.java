/*
 * Builds and controls a full-screen menu popup. initPopuptWindow inflates the menu layout, fills
 * its list from the given strings through MenuListAdapter and creates the PopupWindow; a
 * showPopupWindow overload then displays it, and hidePopupWindow or the popup's own handlers close
 * it. Every method shares the single popupWindow field, and only initPopuptWindow creates it, so
 * an init call must come before either show call. Item taps go straight to the caller's listener,
 * and this class does not close the popup on an item tap.
 */
package com.velsavia.baby.component.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velsavia.baby.R;

import java.util.ArrayList;

public class PopupWindowUtils {
	/**
	 * Must be an Activity, because the show and init methods cast it to reach the window and the
	 * layout inflater.
	 */
	private Context mContext;
	/**
	 * Null until initPopuptWindow runs, and each init call replaces it with a new popup.
	 */
	private PopupWindow popupWindow;
	
	public PopupWindowUtils(Context context){
		mContext = context;
	}
	
	/**
	 * 显示在当前的根布局上
	 */
	public void showPopupWindow() {
		// The guard stops a second call from re-showing an open popup, which PopupWindow rejects.
		// Because the size is MATCH_PARENT, anchoring at the decor view covers the whole window.
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * 显示在参数控件所在窗口的底部
	 * @param around
	 */
	public void showPopupWindow(View around){
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(around,
					Gravity.BOTTOM, 0, 0);
		}
	}
	
	/**
	 * 初始化popupWindow
	 * @param list
	 * @param itemlistener
	 */
	public void initPopuptWindow(ArrayList<String> list,AdapterView.OnItemClickListener itemlistener) {
		View popupWindow_view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.menu_pop, null, false);
		ListView mListView = popupWindow_view.findViewById(R.id.listView);
		TextView tv_cancel = popupWindow_view.findViewById(R.id.cancel);
		MenuListAdapter adapter = new MenuListAdapter(mContext, list);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(itemlistener);
		
		mListView.setOnKeyListener(new View.OnKeyListener() {
			// 在menu中listview可以响应back
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});

		popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// PopupWindow relies on a background for outside-touch and back-key handling, and a
		// transparent one adds that without changing how the menu looks.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);
		
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			// 如果触摸位置在窗口外面则销毁
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch that reaches the root view, meaning one the list or cancel button does
				// not consume, closes the menu. Returning false leaves the event unconsumed.
				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			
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
	 * 初始化popupWindow
	 * @param list
	 * @param itemlistener
	 */
	public void initPopuptWindow(ArrayList<String> list,AdapterView.OnItemClickListener itemlistener,
											final OnCancelListener onCancelListener) {
		// The setup matches the two-argument overload, except that both closing paths below also
		// call onCancelListener when it is not null.
		View popupWindow_view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.menu_pop, null, false);
		ListView mListView = popupWindow_view.findViewById(R.id.listView);
		TextView tv_cancel = popupWindow_view.findViewById(R.id.cancel);
		MenuListAdapter adapter = new MenuListAdapter(mContext, list);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(itemlistener);
		
		mListView.setOnKeyListener(new View.OnKeyListener() {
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
		
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			// 如果触摸位置在窗口外面则销毁
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
					// The callback runs only when this handler actually closed an open popup, so a
					// touch on an already closed popup reports no cancel.
					if (onCancelListener!=null) {
						onCancelListener.onCancel();
					}
				}
				return false;
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
					if (onCancelListener!=null) {
						onCancelListener.onCancel();
					}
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
		// Null-safe, so it may be called before any init, and it never calls an OnCancelListener.
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public interface OnCancelListener{
		void onCancel();
	}

}
