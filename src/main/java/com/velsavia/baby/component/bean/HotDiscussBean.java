/*
 * Holds a debate-style hot topic for the detail screen. parse fills it through Gson,
 * @SerializedName maps JSON keys such as agreeNum onto local fields, and it reports type code 2.
 * Vote counts are stored as strings and read through NumUtils.stringToFloat. positiveAdd
 * increments them, and getPositiveNum and getConSideNum turn them into percentages that sum to
 * 100. pushKolBean shares the author with KolFollowManager: an author already held there replaces
 * the local one, and otherwise the local one is registered.
 */
package com.velsavia.baby.component.bean;

import com.google.gson.annotations.SerializedName;
import com.velsavia.baby.component.articleDetail.bean.DetailBean;
import com.velsavia.baby.component.information.bean.KolBean;
import com.velsavia.baby.component.kol.KolFollowManager;
import com.velsavia.baby.utils.GsonUtils;
import com.velsavia.baby.utils.NumUtils;

import java.util.List;

public class HotDiscussBean extends DetailBean{

    /**
     * Gson reads the annotation value, not the field name. Renaming such a field keeps parsing
     * unchanged, but editing the annotation changes which JSON key is read.
     */
    @SerializedName("kolId")
    private int kol_id;
    private String title;
    private String content;
    private String createTime;
    private String updateTime;
    @SerializedName("likeNum")
    private int like_num;
    @SerializedName("nick")
    private String author;
    @SerializedName("avatar")
    private String author_img;
    @SerializedName("agreeBtn")
    private String positive;
    @SerializedName("disagreeBtn")
    private String conSide;
    /**
     * Both counts stay as strings, and every use converts them with NumUtils.stringToFloat.
     */
    @SerializedName("agreeNum")
    private String positiveNum;
    @SerializedName("disAgreeNum")
    private String conSideNum;
    @SerializedName("v")
    private boolean is_v;
    private boolean gainCandy = false;
    private boolean collection=false;
    private boolean like=false;
    private int collectionNum;
    private int id;
    /**
     * The JSON key "click" fills isVot, which isVot and setVot read and change.
     */
    @SerializedName("click")
    private boolean isVot;
    private String cover;
    private String sign;
    /**
     * follow becomes the watch flag of the KolBean that getKolBean builds.
     */
    private boolean follow;
    private boolean is_watch;
    private KolBean kolBean;

    public boolean isVot() {
        return isVot;
    }

    public void setVot(boolean vot) {
        isVot = vot;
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
        return 2;
    }

    @Override
    public int getLikeNum() {
        return like_num;
    }

    @Override
    public void setLikeNum(int num) {
        this.like_num = num;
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

    public void pushKolBean(){
        // Looks up the shared entry by kol_id. If there is none, it builds this bean's own KolBean
        // and pushes it to the manager. Otherwise the stored instance replaces kolBean, so
        // getKolBean returns the shared object instead of building a new one.
        KolBean kol = KolFollowManager.Companion.get().getKol(kol_id);
        if(kol == null){
            KolFollowManager.Companion.get().push(getKolBean());
        }else{
            kolBean = kol;
        }
    }

    public String getPositive() {
        return positive;
    }

    public String getConSide() {
        return conSide;
    }

    /**
     * Percentage of agree votes, rounded to two places; e.g. 3 agree and 1 disagree gives 100*3/4
     * = 75.0. With both counts at zero there is no split yet, so each side gets 50.
     */
    public float getPositiveNum() {
        if (NumUtils.stringToFloat(positiveNum) + NumUtils.stringToFloat(conSideNum) == 0) return 50;
        // The raw percentage goes through rateFormat as text and is parsed back. For example, 2
        // agree and 1 disagree gives 66.666…, which becomes 66.67.
        return NumUtils.stringToFloat(NumUtils.rateFormat(2,""+(100.f*NumUtils.stringToFloat(positiveNum)/(NumUtils.stringToFloat(positiveNum)+NumUtils.stringToFloat(conSideNum)))));
    }

    public void positiveAdd(boolean positive){
        if(positive){
            // The count is written back as float text, so "3" becomes "4.0", which stringToFloat
            // still reads.
            positiveNum = ""+(NumUtils.stringToFloat(positiveNum)+1);
        }else{
            conSideNum = ""+(NumUtils.stringToFloat(conSideNum)+1);
        }
    }

    public float getConSideNum() {
        // Derived from getPositiveNum, so the two sides sum to 100, and both are 50 before any
        // vote.
        return 100-getPositiveNum();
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
        return createTime;
    }

    @Override
    public String getNick() {
        return author;
    }

    @Override
    public KolBean getKolBean() {
        // Cached after the first build, or replaced by pushKolBean with the shared instance.
        if(kolBean == null){
            kolBean = new KolBean();
            kolBean.setKol_id(kol_id);
            kolBean.setNick(author);
            kolBean.setImg(author_img);
            kolBean.setIs_v(is_v);
            kolBean.setSign(sign);
            kolBean.setIs_watch(follow);
        }
        return kolBean;
    }

    @Override
    public String getLikeNumFmt() {
        return NumUtils.formatSuperNumEng(like_num);
    }

    @Override
    public int getId() {
        return id;

    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPositive(String positive) {
        this.positive = positive;
    }

    public void setConSide(String conSide) {
        this.conSide = conSide;
    }

    public void setPositiveNum(String positiveNum) {
        this.positiveNum = positiveNum;
    }

    public void setConSideNum(String conSideNum) {
        this.conSideNum = conSideNum;
    }

    /**
     * Expects a bare JSON array as input.
     */
    public static List<HotDiscussBean> parse(String result) {
        return GsonUtils.parseJsonArrayWithGson(result,HotDiscussBean[].class);
    }
}
