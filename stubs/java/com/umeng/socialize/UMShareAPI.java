/*
 * Plain stand-in for Umeng share's UMShareAPI (com.umeng.socialize), as sign-in, share and
 * analytics services are not rebuilt here. No platform app counts as installed, and getPlatformInfo
 * answers onStart then onError (on the main looper); nothing is sent anywhere.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, 2, new UnsupportedOperationException(
                        "third-party sign-in is not available here"));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
