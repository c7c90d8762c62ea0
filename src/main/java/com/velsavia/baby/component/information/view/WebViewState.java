/*
 * Shows article content in a web view. The HTML body is wrapped in a full page with a fixed
 * viewport, a script and a stylesheet, then loaded as data. Teardown loads a blank page, so the
 * view stops showing the article.
 */
package com.velsavia.baby.component.information.view;

import android.view.View;

import com.velsavia.baby.databinding.ActivityArticleDetailContentBinding;

public class WebViewState extends ArticleState {

    public WebViewState(ActivityArticleDetailContentBinding binding) {
        super(binding);
    }

    @Override
    void init() {
        // Over-scroll effects show even when the page fits on screen.
        contentBinding.wvArticleContent.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    @Override
    public void setContent(String content) {
        contentBinding.wvArticleContent.loadData(getHtmlData(content), "text/html ; charset=utf-8", "UTF-8");
    }

    @Override
    public void onDestroy() {
        contentBinding.wvArticleContent.loadUrl("about:blank");
    }

    @Override
    public View getContentView() {
        return contentBinding.wvArticleContent;
    }

    /**
     * Puts the body inside a div with class js-article; the closing tags added on return must
     * match the ones opened in head.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<script src=\"https://code.jquery.com/jquery-2.1.1.min.js\"></script>" +
                "<link rel='stylesheet' href='https://static.example/baby/babynews.css'></head>"
                + "<body><div class=\"js-article\">";

        return head + bodyHTML + "</div></body></html>";
    }
}
