/*
 * Shows one web page in a WebView, taking the title and address from the extras that startActivity
 * puts in. JavaScript and DOM storage are on, and links open inside the view. The page's own title
 * fills the bar only when no title was passed. Back moves through the page history before it
 * leaves, and the WebView is destroyed with the activity.
 */
package com.velsavia.baby.component.my.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;

/**
 * 网页（extras：title、url）
 */
public class WebActivity extends BaseActivity {

    private WebView webView;
    private String title;

    public static void startActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        title = getIntent().getStringExtra("title");
        // A missing title shows as empty text but stays null in the field, so onReceivedTitle can
        // still replace it.
        setCustomTitle(title == null ? "" : title);
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // 没有传标题时显示网页标题
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    setCustomTitle(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url nothing is loaded and the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages visited in the view first; only when there is no history does
        // back close the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
