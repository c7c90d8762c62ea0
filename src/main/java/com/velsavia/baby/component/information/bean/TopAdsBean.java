package com.velsavia.baby.component.information.bean;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.velsavia.baby.R;
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import com.velsavia.baby.component.my.view.WebActivity;
import com.velsavia.baby.custom.broadcast.IAds;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.GsonUtils;
import com.velsavia.baby.utils.ToastUtils;

import java.io.Serializable;

/**
 * A banner / activity ad: url is the image, href a JSON string {"type":"1|2","url":"..."} telling
 * where a tap leads (1: article with that id, 2: web page).
 */
public class TopAdsBean implements IAds, Serializable {
    private String name;
    private int type;
    private String url;
    @SerializedName("href")
    private String hrefStr;
    private transient HrefBean hrefBean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getImgUrl() {
        return url;
    }

    public String getHrefStr() {
        return hrefStr;
    }

    public void setHrefStr(String hrefStr) {
        this.hrefStr = hrefStr;
    }

    public HrefBean getHrefBean() {
        if (hrefBean == null && hrefStr != null && !hrefStr.isEmpty()) {
            hrefBean = GsonUtils.parseJsonWithGson(hrefStr, HrefBean.class);
        }
        return hrefBean;
    }

    public void setHrefBean(HrefBean hrefBean) {
        this.hrefBean = hrefBean;
    }

    /**
     * Opens what the ad points at: an article (type "1") or a web page (type "2").
     */
    public void jump(Activity activity) {
        HrefBean href = getHrefBean();
        if (href == null || activity == null) {
            return;
        }
        if ("1".equals(href.getType())) {
            try {
                ArticleDetailActivity.startActivity(activity, Integer.parseInt(href.getUrl()));
            } catch (NumberFormatException e) {
                ToastUtils.showToast(R.string.articleNoId);
            }
        } else if ("2".equals(href.getType())) {
            Intent intent = new Intent(activity, WebActivity.class);
            if (href.getUrl().contains("index.html")) {
                intent.putExtra("url", href.getUrl() + "?userid=" + UserManager.getInstance().getId());
            } else {
                intent.putExtra("url", href.getUrl());
            }
            intent.putExtra("title", name);
            activity.startActivity(intent);
        }
    }

    public static class HrefBean implements Serializable {
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
