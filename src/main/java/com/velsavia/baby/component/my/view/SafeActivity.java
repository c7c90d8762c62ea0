/*
 * Runs the account-security screen, which shows whether a phone number and WeChat, Weibo and QQ
 * accounts are linked. It reads these from the cached user in UserManager and reacts to taps on
 * the rows. Tapping the WeChat or Weibo row when it is not yet linked asks the UMeng API for that
 * platform's profile, and the result arrives in authListener. authListener stores the token, uid
 * and name in fields, and bind then sends them to the server. When the server succeeds,
 * initData(String) writes the stored name into the matching row, so those fields must be set
 * before bind runs.
 */
package com.velsavia.baby.component.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.manager.User;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class SafeActivity extends BaseActivity {

    private LinearLayout layout_phone;
    private LinearLayout layout_weixin;
    private LinearLayout layout_weibo;
    private LinearLayout layout_qq;
    private LinearLayout layout_pwd;
    private TextView tv_phone;
    private TextView tv_weixin;
    private TextView tv_weibo;
    private TextView tv_qq;
    private UMShareAPI mShareAPI;
    private String gender;
    private String iconurl;
    private String name;
    private String access_token;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData and initListener, because both use the views it looks
        // up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        initView();
        initData();
        initListener();
    }

    /**
     * Each row shows the stored value when its id is non-empty, and the placeholder text
     * otherwise. The social rows test the id or uid but display the nickname. With no cached user,
     * the rows keep their layout text.
     */
    private void initData() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            tv_phone.setText(TextUtils.isEmpty(user.getPhone()) ? "未关联" : user.getPhone());
            tv_weixin.setText(TextUtils.isEmpty(user.getWechat_uid()) ? "未关联" : user.getWechat_nick());
            tv_weibo.setText(TextUtils.isEmpty(user.getSina_id()) ? "未关联" : user.getSina_nick());
            tv_qq.setText(TextUtils.isEmpty(user.getQq_id()) ? "未关联" : user.getQq_nick());
        }
    }

    private void initView() {
        setCustomTitle("账号安全");
        // This instance is used by the click handlers to start the authorization.
        mShareAPI = UMShareAPI.get(this);
        layout_phone = findViewById(R.id.layout_phone);
        layout_weixin = findViewById(R.id.layout_weixin);
        layout_weibo = findViewById(R.id.layout_weibo);
        layout_qq = findViewById(R.id.layout_qq);
        layout_pwd = findViewById(R.id.layout_pwd);
        tv_phone = findViewById(R.id.tv_phone);
        tv_weixin = findViewById(R.id.tv_weixin);
        tv_weibo = findViewById(R.id.tv_weibo);
        tv_qq = findViewById(R.id.tv_qq);
    }

    private void initListener() {
        layout_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password screen sends its code to the cached phone number, so the row does
                // nothing without one.
                if(!TextUtils.isEmpty(UserManager.getInstance().getPhone())) {
                    Intent intent = new Intent(SafeActivity.this, SetPwdActivity.class);
                    startActivity(intent);
                }
            }
        });
        layout_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User user = UserManager.getInstance().getUser();
                if (user != null) {
                    // If the account is already linked, show a toast and stop, so it is not
                    // authorized a second time.
                    if(!TextUtils.isEmpty(user.getWechat_uid())) {
                        ToastUtils.showToast("微信已关联");
                        return;
                    }
                    // Only the WeChat row checks that the app is installed before authorizing.
                    if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                        toast(getString(R.string.winXinUnstalll));
                        return;
                    }
                    // The result is delivered to authListener, which passes the same platform on
                    // to bind.
                    mShareAPI.getPlatformInfo(SafeActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                }
            }
        });
        layout_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User user = UserManager.getInstance().getUser();
                if (user != null) {
                    if(!TextUtils.isEmpty(user.getSina_id())) {
                        ToastUtils.showToast("微博已关联");
                        return;
                    }
                    mShareAPI.getPlatformInfo(SafeActivity.this, SHARE_MEDIA.SINA, authListener);
                }
            }
        });
        layout_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User user = UserManager.getInstance().getUser();
                if (user != null) {
                    if(!TextUtils.isEmpty(user.getQq_id())) {
                        ToastUtils.showToast("QQ已关联");
                        return;
                    }
                }
            }
        });
    }

    //三方登录监听
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // These values are kept in fields because bind and initData(String) read them after
            // this callback returns.
            access_token = data.get("access_token");
            uid = data.get("uid");
            name = data.get("name");
            String sex = data.get("gender");
            // The gender text maps to codes: "男" gives "1", "女" gives "2", and any other text
            // gives "0". The codes match those that SetSexActivity sends.
            if (sex.equals("男")) {
                gender = "1";
            } else if (sex.equals("女")) {
                gender = "2";
            } else {
                gender = "0";
            }
            iconurl = data.get("iconurl");

            bind(getPlatform(platform));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.d("", "dbg:onError:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.d("", "dbg:onCancel:");
        }
    };

    private String getPlatform(SHARE_MEDIA platform) {
        // Maps the platform to the name the server and initData(String) use: WEIXIN gives
        // "weixin", QQ gives "qq", and SINA gives "weibo". Any other platform gives "", which
        // matches no branch in initData(String).
        return (platform == SHARE_MEDIA.WEIXIN) ? "weixin" : (platform == SHARE_MEDIA.QQ ? "qq": (platform == SHARE_MEDIA.SINA ? "weibo" : ""));
    }

    /**
     * Shows progress, then posts the token as "token", the uid as "openid", and the platform name.
     * Both callbacks hide the progress. Success updates the row label, and failure shows the
     * server's error text.
     */
    private void bind(final String platform) {
        showProgress("请稍后");

        HttpResposeUtils<String> utils = new HttpResposeUtils<String>("https://api.example:8080/baby-api/api/bind.user", new HttpResposeUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                hideProgress();
                initData(platform);
            }

            @Override
            public void onError(String error) {
                hideProgress();
                ToastUtils.showToast(getApplicationContext(), error);
            }
        });
        utils.addParams("token", access_token);
        utils.addParams("openid", uid);
        utils.addParams("platform", platform);
        utils.post(String.class);
    }

    /**
     * Changes only the visible label, setting it to the name received in the last authorization
     * result.
     */
    private void initData(String platform) {
        if (platform.equals("weixin")) {
            tv_weixin.setText(name);
        } else if (platform.equals("qq")) {
            tv_qq.setText(name);
        } else if (platform.equals("weibo")) {
            tv_weibo.setText(name);
        }
    }
}
