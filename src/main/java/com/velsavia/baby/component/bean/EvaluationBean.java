/*
 * Holds an evaluation item for the shared detail screen. parse fills it from a JSON array through
 * Gson, and its DetailBean overrides expose the fields with type code 3. The like and collection
 * flags and their counts have setters, so the screen can update them in place. getKolBean
 * assembles an author KolBean from the flat author fields on first use and then returns that same
 * instance, and getCover picks either the home cover or the normal cover.
 */
package com.velsavia.baby.component.bean;

import com.velsavia.baby.component.articleDetail.bean.DetailBean;
import com.velsavia.baby.component.information.bean.KolBean;
import com.velsavia.baby.utils.GsonUtils;

import java.util.List;

public class EvaluationBean extends DetailBean {

    private int id;
    private int kolId;
    private String title;
    private String content;
    private long createTime;
    private String releaseTime;
    private String editor;
    private boolean like; //点赞状态
    private String source;
    private String avatar;
    private String nick;
    private String sign;
    private String cover;
    private String tag;
    private long updateTime;
    private String reflink;
    private boolean gainCandy;
    private int likeNum;
    /**
     * isDesktop decides which cover getCover returns.
     */
    private int isTiming,isDesktop;
    private String homeCover;
    private int sourceType;
    private int weight;
    private int status;
    private boolean follow;
    private String repeatFlag;
    private boolean v;
    private boolean collection;



    private KolBean kolBean;

    @Override
    public boolean gainCandy() {
        return gainCandy;
    }



    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getReleaseDate() {
        return releaseTime;
    }

    @Override
    public String getNick() {
        return nick;
    }

    @Override
    public KolBean getKolBean() {
        // Cached after the first call, so setFollow after that does not change the watch flag on
        // the returned KolBean.
        if(kolBean == null){
            kolBean = new KolBean();
            kolBean.setIs_watch(follow);
            kolBean.setKol_id(kolId);
            kolBean.setNick(nick);
            kolBean.setImg(avatar);
            kolBean.setIs_v(v);
            kolBean.setSign(sign);
        }
        return kolBean;
    }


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
        // The value 1 returns homeCover even when it is null; any other value, including the
        // default 0, returns cover.
        if(isDesktop == 1){
            return homeCover;
        }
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
        // Constant 3 is this class's type code; HotDiscussBean reports 2.
        return 3;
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

    /**
     * Read and written only through the DetailBean count overrides above.
     */
    private int collectionNum;

    @Override
    public String getSign() {
        return sign;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isV() {
        return v;
    }

    /**
     * Expects result to be a bare JSON array, unlike CommentBean.parseList, which unwraps a "list"
     * key.
     */
    public static List<EvaluationBean> parse(String result) {
        return GsonUtils.parseJsonArrayWithGson(result,EvaluationBean[].class);
    }
}
