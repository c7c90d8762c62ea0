package com.velsavia.baby.component.information.view;

import android.view.View;

import com.velsavia.baby.databinding.ActivityArticleDetailContentBinding;

/**
 * How an article body is shown inside the detail screen's content binding.
 */
public abstract class ArticleState {
    protected ActivityArticleDetailContentBinding contentBinding;

    public ArticleState(ActivityArticleDetailContentBinding binding) {
        this.contentBinding = binding;
        init();
    }

    abstract void init();

    public abstract void setContent(String content);

    public abstract void onDestroy();

    public abstract View getContentView();
}
