/*
 * Plain stand-in for Umeng share's ShareAction (com.umeng.socialize), as sign-in, share and
 * analytics services are not rebuilt here. share() and open() answer the callback's onStart then
 * onError (on the main looper); nothing is sent anywhere.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        return this;
    }

    public void share() {
        fail(platform);
    }

    /** The share board: reports for the first platform listed. */
    public void open() {
        fail(platform != null ? platform : displayList != null && displayList.length > 0 ? displayList[0] : SHARE_MEDIA.WEIXIN);
    }

    private void fail(final SHARE_MEDIA media) {
        final UMShareListener listener = callback;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onStart(media);
                listener.onError(media, new UnsupportedOperationException("sharing is not available here"));
            }
        });
    }
}
