/*
 * Shows a caller's bitmap under a header whose background follows a type value, inside a scroll
 * view that getShareBitmap turns back into an image. The static launchers store the bitmap in the
 * static bmp field instead of the intent, and onCreate reads it from there, so each launch shows
 * the bitmap stored last.
 */
package com.velsavia.baby.component.share.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.velsavia.baby.R;
import com.velsavia.baby.utils.ScreenShot;

public class KLineShareActivity extends AbsShareActivity {
	private ImageView iv;
	private ScrollView scrollView;
	public static Bitmap bmp = null;
	private int type = 0;

	/**
	 * Passes no type, so onCreate reads the default 0 and keeps the layout's header background.
	 */
	public static void startActivity(Activity activity, Bitmap bitmap) {
		Intent intent = new Intent(activity, KLineShareActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		bmp = bitmap;
		activity.startActivity(intent);
	}

	public static void startActivity(Activity activity, Bitmap bitmap, int type) {
		Intent intent = new Intent(activity, KLineShareActivity.class);
		intent.putExtra("type", type);
		bmp = bitmap;
		activity.startActivity(intent);
	}

	@Override
	Bitmap getShareBitmap() {
		return ScreenShot.getBitmapByView(scrollView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_kline);
		type = getIntent().getIntExtra("type", 0);
		View topView = findViewById(R.id.ll_shareNews_title);
		// Types 1, 2 and 3 each pick a header drawable; any other value keeps the layout's
		// background.
		if(type == 1){
			topView.setBackgroundResource(R.drawable.share_kline_bg_kl);
		}else if(type == 2){
			topView.setBackgroundResource(R.drawable.share_kline_bg_cx);
			
		}else if(type == 3){
			topView.setBackgroundResource(R.drawable.share_kline_bg_yq);
		}
		exchange = "1";
		findViewById(R.id.iv_share_back).setOnClickListener(this);
		scrollView = findViewById(R.id.scroller);
		Intent intent = getIntent();
		if (intent != null) {
			// img
			iv = findViewById(R.id.iv_share_content);
			if (bmp != null) {
				// Waits 200 ms so the view has been laid out first; before that getWidth() returns
				// 0.
				iv.postDelayed(new Runnable() {

					@Override
					public void run() {
						iv.setImageBitmap(bmp);
						ViewGroup.LayoutParams lp = iv.getLayoutParams();
						lp.width = iv.getWidth();
						// Keeps the bitmap's aspect ratio at the view's width: a 1000×500 bitmap
						// in a 720-pixel-wide view gets 500 * 720 / 1000 = 360. Multiplying before
						// dividing stops integer division from truncating the ratio to zero.
						lp.height = bmp.getHeight() * iv.getWidth() / bmp.getWidth();
						iv.setLayoutParams(lp);
					}
				}, 200);
			} else {
				iv.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void finish() {
		super.finish();
	}

}
