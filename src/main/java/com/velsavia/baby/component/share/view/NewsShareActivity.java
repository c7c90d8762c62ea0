/*
 * Turns a news item's HTML into a plain-text title and body on a shareable screen, with an
 * optional editor note, timestamp and picture. Three static launchers strip markup with regular
 * expressions and pass the results as intent extras. The seven-argument launcher also passes the
 * raw HTML and a text color read from its first font tag. The picture travels through the static
 * bitmap field, which the two-argument launcher clears and the seven-argument one sets, and
 * onCreate reads it together with the extras.
 */
package com.velsavia.baby.component.share.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.utils.ScreenShot;
import com.velsavia.baby.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsShareActivity extends AbsShareActivity {

	public static final String SHARE_NEWS_TITLE = "share_news_title";
	public static final String SHARE_NEWS_CONTENT = "share_news_content";
	public static final String SHARE_NEWS_HTML = "share_news_content_1";
	public static final String SHARE_NEWS_DATE = "new_date";
	public static final String SHARE_NEWS_COLOR = "new_color";
	public static final String SHARE_NEWS_ID = "new_id";
	public static final String SHARE_NEWS_REPLAY = "new_replay";
	private ScrollView scrollView;
	/**
	 * 当前图片
	 */
	public static Bitmap bitmap;

	public static void startActivity(Activity activity, String title, String content) {
		Intent intent = new Intent(activity, NewsShareActivity.class);
		Bundle bundle = new Bundle();
		// 去除html标签
		String regEx = "<p>[\\s\\S]*?</p>([\\s\\S]*)";
		Pattern p = Pattern.compile(regEx); // 定义正则对象
		Matcher m = p.matcher(content); // 定义需要匹配的对象
		if (m.find()) {
			content = m.group(1);
			if (content != null) {
				content = Html.fromHtml(content).toString();
			}
		}
		bundle.putString(SHARE_NEWS_TITLE, title);
		bundle.putString(SHARE_NEWS_CONTENT, content);
		intent.putExtras(bundle);
		// No image on this path: drop the one an earlier share left behind.
		bitmap = null;
		activity.startActivity(intent);
	}

	public static void startActivity(Activity activity, String title, String content, String new_id, String date,
			String eidtorReplay, Bitmap bit) {
		Intent intent = new Intent(activity, NewsShareActivity.class);
		Bundle bundle = new Bundle();
		// 去除html标签
		String regEx = "<p[\\s\\S]*?>[\\s\\S]*?</p>([\\s\\S]*)";
		Pattern p = Pattern.compile(regEx); // 定义正则对象
		String html = content;
		Matcher m = p.matcher(content); // 定义需要匹配的对象
		if (m.find()) {
			content = m.group(1);
			if (content != null) {
				content = Html.fromHtml(content).toString().trim();
			}
		}
		bundle.putString(SHARE_NEWS_TITLE, title);
		bundle.putString(SHARE_NEWS_CONTENT, content);
		bundle.putString(SHARE_NEWS_HTML, html);

		bundle.putString(SHARE_NEWS_ID, new_id);
		bundle.putString(SHARE_NEWS_DATE, date);
		bundle.putString(SHARE_NEWS_REPLAY, eidtorReplay);
		int color = patternColor(html);
		bundle.putInt(SHARE_NEWS_COLOR, color);
		intent.putExtras(bundle);
		bitmap = bit;
		activity.startActivity(intent);
	}

	/**
	 * Reads the first font color value and makes it opaque by inserting ff after the #, so
	 * "#3366cc" parses as "#ff3366cc". An 8-digit value such as "#80112233" becomes ten digits and
	 * fails to parse. Every failure, including a null string, ends in the catch and returns white.
	 */
	public static int patternColor(String str) {
		int result = Color.WHITE;
		String regEx = "[\\s\\S]*?<font color=\"([\\s\\S]*?)\">[\\s\\S]*?";
		Pattern p = null;
		Matcher m = null;
		try {
			p = Pattern.compile(regEx); // 定义正则对象
			m = p.matcher(str); // 定义需要匹配的对象
			// With no font tag, the whole input is parsed as a color, which fails unless the input
			// is itself a color string.
			String colorValue = str;
			if (m.find()) {
				colorValue = m.group(1);
			}
			if (!TextUtils.isEmpty(colorValue)) {
				result = Color.parseColor(colorValue.replace("#", "#ff"));
			}
		} catch (Exception e) {
		}

		return result;
	}

	public static void startActivity(Activity activity, String html) {
		if (html != null) {
			// Group 1 is greedy, so the title runs to the last 】</p>. For "<p>【T】</p><p>B</p>" the
			// title is T and the content is "<p>B</p>". Both become text before the two-argument
			// launcher runs its own pattern, which finds no paragraph in plain text and leaves the
			// content as it is. A null or non-matching input launches nothing.
			String regEx = "<p>【([\\s\\S]*)】</p>([\\s\\S]*)";
			Pattern p = Pattern.compile(regEx); // 定义正则对象
			Matcher m = p.matcher(html); // 定义需要匹配的对象
			if (m.find()) {
				String title = m.group(1);
				String content = m.group(2);
				if (title != null) {
					title = Html.fromHtml(title).toString();
				}
				if (content != null) {
					content = Html.fromHtml(content).toString();
				}
				startActivity(activity, title, content);
			}
		}
	}

	@Override
	Bitmap getShareBitmap() {
		return ScreenShot.getBitmapByView(scrollView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the window out of full-screen mode while this screen is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.activity_share_news);
		// 返回
		findViewById(R.id.iv_share_back).setOnClickListener(this);
		scrollView = findViewById(R.id.scroller);
		Intent intent = getIntent();
		if (intent != null) {
			try {
				String dateStr = intent.getStringExtra(SHARE_NEWS_DATE);
				// The date extra is in seconds, hence the multiply to milliseconds; a non-numeric
				// value only shows a toast, and the launchers that pass no date show none.
				Date date = new Date(Long.parseLong(dateStr) * 1000);
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String d = simpleDateFormat.format(date);
				TextView tvTime = findViewById(R.id.tv_share_time);
				tvTime.setText(d);
			} catch (Exception e) {
				if (intent.getStringExtra(SHARE_NEWS_DATE) != null) ToastUtils.showToast(R.string.parseDataError);
			}

			String title = intent.getStringExtra(SHARE_NEWS_TITLE);
			String content = intent.getStringExtra(SHARE_NEWS_CONTENT);
			String html = intent.getStringExtra(SHARE_NEWS_HTML);
			int color = intent.getIntExtra(SHARE_NEWS_COLOR, Color.WHITE);
			id = intent.getStringExtra(SHARE_NEWS_ID);
			TextView tvTitle = findViewById(R.id.tv_shareNews_title);
			TextView tvContent = findViewById(R.id.tv_shareNews_content);
			tvContent.setText(content);

			// Content is empty when the body held only its first paragraph, so the raw HTML, when
			// the launcher passed it, is shown in place of a title and body. Content must not be
			// null here.
			if (TextUtils.isEmpty(content.trim()) && html != null) {
				tvTitle.setVisibility(View.GONE);
				tvContent.setText(Html.fromHtml(html).toString().trim());
			} else {
				tvTitle.setText(title);
				tvContent.setText(content);
			}

			// White, from the default or a parsing failure, keeps the layout's text color.
			if (color != Color.WHITE) {
				tvTitle.setTextColor(color);
				tvContent.setTextColor(color);
			}

			TextView tvReplay = findViewById(R.id.tv_newsShare_viewPoint);
			String replay = intent.getStringExtra(SHARE_NEWS_REPLAY);
			if (TextUtils.isEmpty(replay)) {
				tvReplay.setVisibility(View.GONE);
			} else {
				tvReplay.setVisibility(View.VISIBLE);
				tvReplay.setText(Html.fromHtml(replay));
			}

			ImageView gallery = findViewById(R.id.ivGallery);
			// A null bitmap leaves the gallery view as the layout sets it; the view is not hidden.
			if (bitmap != null) {
				gallery.setImageBitmap(bitmap);
			}

		}

	}
}
