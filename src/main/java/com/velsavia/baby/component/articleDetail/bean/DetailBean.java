package com.velsavia.baby.component.articleDetail.bean;

import com.velsavia.baby.AppConstants;
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import com.velsavia.baby.component.information.bean.KolBean;
import com.velsavia.baby.utils.NumUtils;
import com.umeng.socialize.media.UMWeb;

/**
 * What the detail page shows of an article (type 1), hot topic (type 2) or evaluation (type 3),
 * whatever the JSON names of each kind are.
 */
public abstract class DetailBean {

    public abstract int getId();

    public abstract String getTitle();

    public abstract String getCover();

    public abstract String getContent();

    public abstract boolean isCollection();

    public abstract void setCollection(boolean isCollection);

    public abstract boolean isZan();

    public abstract void setZan(boolean isZan);

    /**
     * 1 article, 2 hot topic, 3 evaluation.
     */
    public abstract int getType();

    public abstract int getLikeNum();

    public abstract void setLikeNum(int num);

    public abstract int getCollectionNum();

    public abstract void setCollectionNum(int num);

    public abstract String getSign();

    public abstract boolean gainCandy();

    public abstract String getAvatar();

    public abstract String getReleaseDate();

    public abstract String getNick();

    public abstract KolBean getKolBean();

    public String getLikeNumFmt() {
        return NumUtils.formatSuperNumEng(getLikeNum());
    }

    public String getCollectionFmt() {
        return NumUtils.formatSuperNumEng(getCollectionNum());
    }

    public boolean isHotTopic() {
        return getType() == ArticleDetailActivity.TYPE_HOT_TOPIC;
    }

    /**
     * The H5 page of this item; a hot topic has none, so it gives null.
     */
    public String getShareUrl() {
        switch (getType()) {
            case ArticleDetailActivity.TYPE_ARTICLE:
                return AppConstants.ARTICLE_H5_SHARE + getId();
            case ArticleDetailActivity.TYPE_EVALUATION:
                return AppConstants.EVALUATION_SHARE + getId();
            default:
                return null;
        }
    }

    /**
     * The link to share; the share window adds the cover as its thumbnail.
     */
    public UMWeb getShareWeb() {
        UMWeb web = new UMWeb(getShareUrl());
        web.setTitle(getTitle());
        web.setDescription(getTitle());
        return web;
    }

    /**
     * The blog post carries the link in its text as well.
     */
    public UMWeb getShareWebBlog() {
        UMWeb web = getShareWeb();
        web.setDescription(getTitle() + " " + getShareUrl());
        return web;
    }
}
