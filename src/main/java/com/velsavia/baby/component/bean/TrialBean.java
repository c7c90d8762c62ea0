package com.velsavia.baby.component.bean;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.velsavia.baby.AppConstants;
import com.velsavia.baby.MyApplicationLike;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A product offered for trial, as the server sends it in the trial list and detail. The share
 * links are built here from the trial's H5 page.
 */
public class TrialBean implements Serializable {
    private int id;
    private String name;
    private String subtitle;
    private String title;
    private String cover;
    private String content;
    private String limit;
    private String applyed;
    private String timeLimit;
    private String trialReportId;
    private String detailContent;
    private List<String> gallery;
    private boolean isAppled;
    private String price;
    private long endTime;
    private List<CommentBean> list;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCover() { return cover; }
    public String getContent() { return content; }
    public String getLimit() { return limit; }
    public void setLimit(String limit) { this.limit = limit; }
    public String getApplyed() { return applyed; }
    public void setApplyed(String applyed) { this.applyed = applyed; }
    public String getTimeLimit() { return timeLimit; }
    public void setTimeLimit(String timeLimit) { this.timeLimit = timeLimit; }
    public String getTrialReportId() { return trialReportId; }
    public void setTrialReportId(String trialReportId) { this.trialReportId = trialReportId; }
    public String getDetailContent() { return detailContent; }
    /** The description, under the name the detail page reads. */
    public void setDescribe(String describe) { this.detailContent = describe; }
    public List<String> getGallery() { return gallery; }
    public void setGallery(List<String> gallery) { this.gallery = gallery; }
    public boolean isAppled() { return isAppled; }
    public String getPrice() { return price; }
    public long getEndTime() { return endTime; }
    public void setList(List<CommentBean> list) { this.list = list; }

    public String getEndDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(endTime));
    }

    public String getShareUrl() {
        return AppConstants.TRIAL_SHARE + id;
    }

    public UMWeb getShareWeb() {
        UMWeb web = new UMWeb(getShareUrl());
        web.setTitle(title);
        web.setDescription(subtitle);
        web.setThumb(new UMImage(MyApplicationLike.getInstance(), cover));
        return web;
    }

    /** The blog post carries the link in its text as well. */
    public UMWeb getShareWebBlog() {
        UMWeb web = getShareWeb();
        web.setDescription(title + " " + getShareUrl());
        return web;
    }
}
