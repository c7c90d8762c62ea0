/*
 * Static hooks for app and share actions; the two no-id share hooks route to shareAction, while
 * the other hooks and shareAction itself have empty bodies. setAction posts to a URL through
 * HttpResposeUtils only when a token is present, and ignores both the success and the error
 * result.
 */
package com.velsavia.baby.manager;

import com.velsavia.baby.utils.HttpResposeUtils;

public class UserActionManager {

    /**
     * Takes an id but does not call shareAction, unlike the no-argument onShare.
     */
    public static void onShare(String new_id) {
    }

    public static void onShareExchange() {
        //分享交换/查看交换方式时
        shareAction();
    }

    public static void onStartApp() {
        //打开app时候
    }

    public static void onAppLong() {
        //app长时间在前台时
    }

    public static void onShare() {
        //分享单篇文章时候
        shareAction();
    }

    private static void shareAction() {
    }

    private static void setAction(String url) {
        // Uses the context-free isLogin, so no login screen is opened when the token is empty; the
        // call is simply skipped.
        if(UserManager.getInstance().isLogin()){
            HttpResposeUtils mHttpResposeUtils = new HttpResposeUtils(url, new HttpResposeUtils.HttpCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onError(String msg) {

                }
            });
            // The response is requested as a plain String, which both callbacks above discard.
            mHttpResposeUtils.postNew(String.class);
        }
    }
}
