/*
 * Builds a full-screen popup that shows a points gain as "+" plus the given value, with a title
 * and a frame animation, and closes it on a touch or after two seconds. The constructor inflates
 * the view, sets up the popup and starts the two-second timer at once, so the countdown runs from
 * construction and show should be called soon after. Every dismissal path goes through the dismiss
 * listener, which cancels the timer and stops the animation.
 */
package com.velsavia.baby.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velsavia.baby.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 *
 * 积分动画弹出框的方法
 * 
 *
 */

public class IntegralPop {

	private Activity mContext;
	private String title;
	private String integral;

	private AnimationDrawable animLoading;
	private PopupWindow popupWindow;

	public IntegralPop(Activity context,String title, String integral) {
		this.mContext = context;
		this.integral = integral;
		this.title = title;
		initPopuptWindow();
	}

	/**
	 * 显示popupWindow弹窗
	 */
	public void show() {
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(mContext.getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
			// The animation starts only after the popup is shown, and only if it isn't already
			// running.
			if (animLoading != null && !animLoading.isRunning()) {
				animLoading.start();
			}
		}
	}

	/**
	 * 初始化PopupWindow弹窗
	 */
	private void initPopuptWindow() {
		// 获取PopupWindow View
		View popupWindow_view =mContext.getLayoutInflater().inflate(R.layout.pop_integral, null, false);
		ImageView image = popupWindow_view.findViewById(R.id.image);
		TextView tv_points = popupWindow_view.findViewById(R.id.tv_points);
		TextView tv_title =popupWindow_view.findViewById(R.id.tv_title);
		tv_points.setText("+"+integral);
		tv_title.setText(title);
		// The cast assumes the image in the layout uses an animation-list drawable; any other
		// drawable type throws ClassCastException here.
		animLoading = (AnimationDrawable) image.getDrawable();
		// 创建一个PopupWindow
		// 参数1:contentView 指定的PopupWindow的内容
		// 参数2:width 指定PopupWindow的宽度
		// 参数3:height 指定PopupWindow的高度
		popupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// A background drawable is set so that outside touches can reach and dismiss the popup.
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.jiFenPopAnim);
		// Any touch on the content dismisses the popup; returning false at the end leaves the
		// event unconsumed.
		popupWindow_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					if (animLoading != null && animLoading.isRunning()) {
						animLoading.stop();
					}
				}
				return false;
			}
		});
		// 获取焦点
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Unsubscribing stops the pending auto-close once the popup is already gone.
				if (subscription != null && !subscription.isUnsubscribed()) {
					subscription.unsubscribe();
				}
				if (animLoading != null && animLoading.isRunning()) {
					animLoading.stop();
				}
			}
		});
		// 两秒后自动关闭弹窗
		subscription = Observable.empty().delay(2, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber< Object>() {
					@Override
					public void onCompleted() {
						// Skips dismiss when the activity has been destroyed, because the popup's
						// window belongs to that activity.
						if (!mContext.isDestroyed()) {
							popupWindow.dismiss();
						}
					}
					@Override
					public void onError(Throwable e) {
					}
					@Override
					public void onNext( Object object) {
					}
				});
	}
	/**
	 * Set at the end of initPopuptWindow; read by the dismiss listener to cancel the timer.
	 */
	Subscription subscription;

	/**
	 * 让弹窗消失
	 */
	public void hide() {
		// Same steps as the touch handler, for closing the popup from code.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			if (animLoading != null && animLoading.isRunning()) {
				animLoading.stop();
			}
		}
	}

}
