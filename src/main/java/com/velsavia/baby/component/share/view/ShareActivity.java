/*
 * A share screen that reuses the quotation layout: it shows the current time and a bitmap handed
 * over through the static bmp field, and routes the back, two share and download buttons to
 * onClick. Only the circle button starts a share, through an Umeng ShareAction offering Sina, QQ
 * and WeChat with fixed text; the other buttons only show toasts. finish releases the bitmap. A
 * separate method requests runtime permissions, and their result returns to
 * onRequestPermissionsResult.
 */
package com.velsavia.baby.component.share.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.manager.UserActionManager;
import com.velsavia.baby.utils.L;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

	public static final String BITMAP_KEY = "share_bitmap_key";
	public static Bitmap bmp = null;

	public static void startActivity(Activity activity, Bitmap bitmap) {
		Intent intent = new Intent(activity, ShareActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		bmp = bitmap;
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_quotation);
		// 返回
		findViewById(R.id.iv_share_back).setOnClickListener(this);
		// 分享大众
		findViewById(R.id.iv_share_circle).setOnClickListener(this);
		// 分享大众
		findViewById(R.id.iv_share_wechat).setOnClickListener(this);
		// 保存到本地
		findViewById(R.id.iv_share_download).setOnClickListener(this);

		Intent intent = getIntent();
		if (intent != null) {
			Date date = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String d = simpleDateFormat.format(date);
			TextView tvTime = findViewById(R.id.tv_share_time);
			tvTime.setText(d);
			// 图片
			ImageView iv = findViewById(R.id.iv_share_content);
			// Unlike the other share screens, this one sets the bitmap at once without resizing,
			// and a null bitmap leaves the image view as the layout sets it.
			if (bmp != null) {
				iv.setImageBitmap(bmp);
			}

		}
	}

	@Override
	public void finish() {
		super.finish();
		// bmp holds the very object the caller passed in, so recycling it here means the caller
		// must not draw it afterwards; nulling the field then drops the static reference.
		if (bmp != null) {
			bmp.recycle();
			bmp = null;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_share_back:
			finish();
			break;

		// Shows the toast and still opens the share panel.
		case R.id.iv_share_circle:
			toast("没有微信开发者账号");
			share();
			break;

		case R.id.iv_share_download:
			toast("下载到本地");
			break;

		case R.id.iv_share_wechat:
			toast("没有微信开发者账号");
			break;
		default:
			break;
		}
	}

	void share() {
		new ShareAction(this).withText("hello")
				.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {
						L.e("start " + share_media.toString());
					}

					// Only a completed share reaches UserActionManager.onShare(); start, error and
					// cancel just pass the platform name to L.e.
					@Override
					public void onResult(SHARE_MEDIA share_media) {
						L.e("result " + share_media.toString());
						UserActionManager.onShare();
					}

					@Override
					public void onError(SHARE_MEDIA share_media, Throwable throwable) {
						L.e("error " + share_media.toString());

					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {
						L.e("cancel " + share_media.toString());
					}
				}).open();
	}

	void reqeustPermission() {
		// Runtime permission requests exist from API 23 (M); on older versions nothing is
		// requested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] mPermissionList = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
					Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
					Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
					Manifest.permission.WRITE_APN_SETTINGS };

			ActivityCompat.requestPermissions(this, mPermissionList, REQUEST_CODE);
		}
	}

	/**
	 * An instance field set at construction, so it already holds 123 when reqeustPermission uses
	 * it; any other request code reaching onRequestPermissionsResult is ignored.
	 */
	final int REQUEST_CODE = 123;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_CODE) {
			toast("申请权限");
		}

	}

}
