package com.velsavia.baby.component.articleDetail.bean;

import com.google.gson.annotations.SerializedName;
import com.velsavia.baby.component.information.bean.InformationBean;
import com.velsavia.baby.component.information.bean.KolBean;
import com.velsavia.baby.component.kol.KolFollowManager;

/**
 * The detail of a plain article (type 1). JSON names follow the feed's article items, plus the
 * detail-only counters and flags.
 */
public class ArticleDetailBean extends DetailBean {
    private int id;
    private String title;
    private String content;
    @SerializedName("releaseTime")
    private String release_date;
    @SerializedName("firstCover")
    private String cover;
    @SerializedName("nick")
    private String author;
    @SerializedName("avatar")
    private String author_img;
    private String sign;
    @SerializedName("kolId")
    private int kol_id;
    @SerializedName("follow")
    private boolean is_watch;
    @SerializedName("v")
    private boolean is_v;
    @SerializedName("commentNum")
    private int pv;
    private int likeNum;
    private boolean like;
    private boolean collection;
    private int collectionNum;
    private boolean gainCandy;
    private int isTop;
    private int isHot;
    private int isSole;
    private String source;
    private int sourceType;
    private int category_id;
    private String created_at;
    private String updated_at;

    private transient KolBean kolBean;
    private transient InformationBean.DataBean item;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getCover() {
        return cover;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public boolean isCollection() {
        return collection;
    }

    @Override
    public void setCollection(boolean isCollection) {
        this.collection = isCollection;
    }

    @Override
    public boolean isZan() {
        return like;
    }

    @Override
    public void setZan(boolean isZan) {
        this.like = isZan;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getLikeNum() {
        return likeNum;
    }

    @Override
    public void setLikeNum(int num) {
        this.likeNum = num;
    }

    @Override
    public int getCollectionNum() {
        return collectionNum;
    }

    @Override
    public void setCollectionNum(int num) {
        this.collectionNum = num;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public boolean gainCandy() {
        return gainCandy;
    }

    @Override
    public String getAvatar() {
        return author_img;
    }

    @Override
    public String getReleaseDate() {
        return release_date;
    }

    @Override
    public String getNick() {
        return author;
    }

    public boolean isHot() {
        return isHot == 1;
    }

    public boolean isTop() {
        return isTop == 1;
    }

    public boolean isSole() {
        return isSole == 1;
    }

    @Override
    public KolBean getKolBean() {
        if (kolBean == null) {
            kolBean = new KolBean();
            kolBean.setIs_watch(is_watch);
            kolBean.setKol_id(kol_id);
            kolBean.setNick(author);
            kolBean.setImg(author_img);
            kolBean.setIs_v(is_v);
            kolBean.setSign(sign);
        }
        return kolBean;
    }

    private InformationBean.DataBean item() {
        if (item == null) {
            item = new InformationBean.DataBean(this);
        }
        return item;
    }

    /**
     * Shares one author object with every list item by the same author, as the feed items do, so a
     * follow here shows everywhere.
     */
    public void pushKolBean() {
        KolBean shared = KolFollowManager.Companion.get().getKol(kol_id);
        if (shared == null) {
            KolFollowManager.Companion.get().push(getKolBean());
        } else {
            shared.setIs_watch(is_watch);
            shared.setNick(author);
            shared.setImg(author_img);
            shared.setIs_v(is_v);
            this.kolBean = shared;
        }
    }

    /**
     * Shares one like-state object with the list items of this article; the counts come from this
     * fresh detail.
     */
    public void pushArticleBeanEvent() {
        item().pushArticleBeanEvent();
    }

    // The names below are the ones a browse-history row is built from.

    public String getAuthor() {
        return author;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getRelease_date() {
        return release_date;
    }

    public String getAuthor_img() {
        return author_img;
    }

    public String getSource() {
        return source;
    }

    public int getPv() {
        return pv;
    }

    public int getLike_num() {
        return likeNum;
    }

    public int getStar_level() {
        return 0;
    }

    public int getIs_del() {
        return 0;
    }

    public int getIs_release() {
        return 1;
    }

    public int getIs_verify() {
        return 1;
    }

    public int getIs_top() {
        return isTop;
    }

    public int getTop_sort() {
        return 0;
    }

    public int getKol_id() {
        return kol_id;
    }

    public boolean getIs_watch() {
        return getKolBean().isFollowed();
    }

    public boolean getIs_v() {
        return is_v;
    }

    public int getIs_zan() {
        return like ? 1 : 0;
    }
}
