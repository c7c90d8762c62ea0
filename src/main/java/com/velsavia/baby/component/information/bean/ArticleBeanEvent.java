/*
 * Serializable holder of one article's visit and like state: article id, is_zan, view count pv,
 * like count and two flags. The Fmt getters pass the raw counts through NumUtils.formatSuperNumEng
 * to get display text, while the plain getters return the unformatted ints.
 */
package com.velsavia.baby.component.information.bean;

import com.velsavia.baby.utils.NumUtils;

import java.io.Serializable;

public class ArticleBeanEvent implements Serializable {
    /**
     * Starts false and changes only through setHasVisit.
     */
    private boolean hasVisit=false;
    private int articleId;
    private int is_zan;
    private int pv;
    private int likeNum;
    /**
     * Starts false and is changed only through setZanConsumed; nothing in this class reads it
     * itself.
     */
    private boolean zanConsumed=false;

    public boolean isZanConsumed() {
        return zanConsumed;
    }

    public void setZanConsumed(boolean zanConsumed) {
        this.zanConsumed = zanConsumed;
    }

    public boolean isHasVisit() {
        return hasVisit;
    }

    public void setHasVisit(boolean hasVisit) {
        this.hasVisit = hasVisit;
    }

    public int getPv() {
        return pv;
    }

    /**
     * Computed on every call from pv, so it always reflects the latest setPv.
     */
    public String getPvFmt() {
        return NumUtils.formatSuperNumEng(pv);
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * Like getPvFmt, this formats the current likeNum on each call rather than caching text.
     */
    public String getLikeNumFmt() {
        return NumUtils.formatSuperNumEng(likeNum);
    }
}
