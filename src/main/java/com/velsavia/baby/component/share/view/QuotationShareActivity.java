/*
 * Shows a caller's bitmap under the current time, in a scroll view that getShareBitmap turns back
 * into an image. startActivity stores the bitmap in the static bmp field rather than the intent,
 * and onCreate reads it, so the screen shows the bitmap stored last; a null bitmap hides the image
 * view.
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
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.utils.ScreenShot;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuotationShareActivity extends AbsShareActivity {

	public static final String BITMAP_KEY = "share_bitmap_key";
	private ImageView iv;
	private ScrollView scrollView;
	public static Bitmap bmp = null;

	public static void startActivity(Activity activity, Bitmap bitmap) {
		Intent intent = new Intent(activity, QuotationShareActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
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
		setContentView(R.layout.activity_share_quotation);
		exchange = "1";
		findViewById(R.id.iv_share_back).setOnClickListener(this);
		scrollView = findViewById(R.id.scroller);
		Intent intent = getIntent();
		if (intent != null) {
			// The time shown is when this screen opens, not when the bitmap was made.
			Date date = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String d = simpleDateFormat.format(date);
			TextView tvTime = findViewById(R.id.tv_share_time);
			tvTime.setText(d);
			// img
			iv = findViewById(R.id.iv_share_content);
			if (bmp != null) {
				// Waits 200 ms so layout has run first; before that getWidth() is 0, and the width
				// and height set below would both be 0.
				iv.postDelayed(new Runnable() {

					@Override
					public void run() {
						iv.setImageBitmap(bmp);
						ViewGroup.LayoutParams lp = iv.getLayoutParams();
						lp.width = iv.getWidth();
						// Keeps the aspect ratio: height is the bitmap's height times the view's
						// width divided by the bitmap's width.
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
