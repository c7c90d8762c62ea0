/*
 * Holds a push message payload. type selects which detail screen jump opens for dataId, and pushId
 * identifies the message. jump first reports pushId to the server through upPushId and then starts
 * the screen. The report is sent only when a user is logged in, and its callbacks are empty, so
 * its outcome never affects navigation.
 */
package com.velsavia.baby.component.bean;

import android.app.Activity;

import com.velsavia.baby.AppConstants;
import com.velsavia.baby.component.articleDetail.view.ArticleDetailActivity;
import com.velsavia.baby.component.trial.TrialDetailActivity;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.HttpResposeUtils;

public class PushBean {
    private int dataId;
    private int pushId;
    private int type;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void jump(Activity activity){
        // The report is sent before navigation, and the screen opens whatever the request result
        // is.
        upPushId();
        switch (type){
            // Push types 1, 2 and 3 open the article screen as an article, an evaluation and a hot
            // topic. Type 4 opens a trial; any other type opens nothing.
            case 1:
                ArticleDetailActivity.startActivity(activity,dataId,ArticleDetailActivity.TYPE_ARTICLE);
                break;
            case 2:
                ArticleDetailActivity.startActivity(activity,dataId,ArticleDetailActivity.TYPE_EVALUATION);
                break;
            case 3:
                ArticleDetailActivity.startActivity(activity,dataId,ArticleDetailActivity.TYPE_HOT_TOPIC);
                break;
            case 4:
                TrialDetailActivity.Companion.startActivity(activity,dataId);
                break;
        }
    }

    private void upPushId(){
        // Guests send no report, so opening a push while logged out leaves the server uninformed.
        if(UserManager.getInstance().isLogin()){
            HttpResposeUtils<String> resposeUtils = new HttpResposeUtils<String>(AppConstants.UPPUSH, new HttpResposeUtils.HttpCallBack<String>() {
                @Override
                public void onSuccess(String data) {

                }

                @Override
                public void onError(String errorDetail) {

                }
            });
            // The id is sent as decimal text under the key push_id.
            resposeUtils.addParams("push_id",""+pushId);
            resposeUtils.postNew(String.class);
        }
    }
}
