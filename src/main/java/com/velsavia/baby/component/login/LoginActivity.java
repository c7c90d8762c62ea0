/*
 * Runs the login screen with three ways in: phone plus SMS code, phone plus password, and
 * third-party authorization through UMShareAPI. Each path validates its input and posts to the
 * server through HttpResposeUtils. On success it hands a TokenData to onLoggedIn, which stores the
 * token in UserManager and posts a LoginEvent. The activity is subscribed to the EventBus from
 * onCreate to onDestroy and finishes itself when that event arrives, so a successful login closes
 * the screen through the bus rather than directly. Third-party logins first fill the profile
 * fields in authListener, and bind forwards those fields when the account still needs a phone
 * number.
 */
package com.velsavia.baby.component.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.component.my.view.BindPhoneActivity;
import com.velsavia.baby.custom.VeriFicationCode;
import com.velsavia.baby.event.LoginEvent;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.NumUtils;
import com.velsavia.baby.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    
    private TextView tv_type_phone;//手机登录
    private LinearLayout layout_phone;
    private TextView tv_type_account;//账号登录
    private LinearLayout layout_account;
    private EditText et_phone;
    private EditText et_code;
    private EditText et_invicode1;
    private EditText et_account;
    private EditText et_pwd;
    private TextView tv_forget;
    private TextView tv_register;
    private TextView tv_login;
    private ImageView iv_weixin;
    private ImageView iv_weibo;
    private ImageView iv_qq;
    private UMShareAPI mShareAPI;
    private VeriFicationCode veriFicationCode;//获取验证码按钮
    /**
     * Profile values from the last completed platform authorization. authListener.onComplete sets
     * them and bind forwards them, so they stay null until a third-party authorization has
     * completed.
     */
    private String access_token;
    private String uid;
    private String name;
    private String gender;
    private String iconurl;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registration must come before any login can succeed, because onLoginEvent is what closes
        // this screen after onLoggedIn posts its event.
        EventBus.getDefault().register(this);
        initView();
        initListener();
    }
    
    private void initView() {
        setCustomTitle("快捷登录");
        mShareAPI = UMShareAPI.get(this);
        tv_type_phone = findViewById(R.id.tv_type_phone);
        layout_phone = findViewById(R.id.layout_phone);
        tv_type_account = findViewById(R.id.tv_type_account);
        layout_account = findViewById(R.id.layout_account);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        et_invicode1 = findViewById(R.id.et_invicode1);
        et_account = findViewById(R.id.et_account);
        et_pwd = findViewById(R.id.et_pwd);
        tv_forget = findViewById(R.id.tv_forget);
        tv_register = findViewById(R.id.tv_register);
        // The HTML u tag underlines the text so the register entry reads as a link.
        tv_register.setText(Html.fromHtml("<u>" +"注册新账号"+ "</u>"));
        tv_login = findViewById(R.id.tv_login);
        iv_weixin = findViewById(R.id.iv_weixin);
        iv_weibo = findViewById(R.id.iv_weibo);
        iv_qq = findViewById(R.id.iv_qq);
        veriFicationCode = findViewById(R.id.rc_get_code);
        
    }
    
    private void initListener() {
        veriFicationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                veriFicationCode.send(et_phone);
            }
        });
        //微信登录
        iv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only WeChat is checked for installation. When it is missing, a toast is shown
                // and no authorization starts.
                if (!UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    toast(getString(R.string.winXinUnstalll));
                    return;
                }
                // The result arrives asynchronously in authListener, which then calls thirdLogin.
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            }
        });
        //微博登录
        iv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
            }
        });
        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                startActivity(intent);
            }
        });
        //注册
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
        tv_type_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Phone tab: highlight it, show the SMS-code form and hide the register link.
                // INVISIBLE rather than GONE keeps the link's space, so the layout does not shift.
                tv_type_phone.setTextColor(getResources().getColor(R.color.text_theme));
                tv_type_account.setTextColor(getResources().getColor(R.color.text_gray));
                layout_phone.setVisibility(View.VISIBLE);
                layout_account.setVisibility(View.GONE);
                tv_register.setVisibility(View.INVISIBLE);
            }
        });
        tv_type_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_type_phone.setTextColor(getResources().getColor(R.color.text_gray));
                tv_type_account.setTextColor(getResources().getColor(R.color.text_theme));
                layout_phone.setVisibility(View.GONE);
                layout_account.setVisibility(View.VISIBLE);
                // Switching to password login re-enables the code button and restores its label,
                // so the phone form shows a fresh button when the user comes back.
                veriFicationCode.setEnabled(true);
                tv_register.setVisibility(View.VISIBLE);
                veriFicationCode.setText("获取验证码");
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visible form decides which login runs. The tab listeners always toggle
                // layout_phone and layout_account together, so one of them is shown and the other
                // is GONE.
                if (layout_phone.getVisibility() == View.VISIBLE) {
                    loginByPhone();
                } else {
                    loginByAccount();
                }
            }
        });
    }
    
    /**
     * Checks in order: phone empty, phone not a mobile number, code empty. The first failure shows
     * its toast and stops. The invite code is optional and is sent even when blank.
     */
    private void loginByPhone() {
        String code = et_code.getText().toString();
        String invicode = et_invicode1.getText().toString();
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getApplicationContext(), R.string.toast_login_mobile_empty);
        } else if (!NumUtils.isMobile(phone)) {
            ToastUtils.showToast(getApplicationContext(), R.string.toast_login_mobile_error);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getApplicationContext(), R.string.toast_register_code_empty);
        } else {
            phoneLogin(phone, code, invicode);
        }
        
    }
    
    /**
     * The server response is read as a plain string that is the token itself. It is wrapped into a
     * new TokenData so that every path ends in onLoggedIn.
     */
    private void phoneLogin(String phone, String code, String invicode) {
        showProgress("请稍后");
        HttpResposeUtils http = new HttpResposeUtils("https://app-server.example:8080/baby-api/api/dynamicPasswordLogin", new HttpResposeUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String responseInfo) {
                // Both callbacks hide the progress dialog first, so the dialog from showProgress
                // does not stay up after either outcome.
                hideProgress();
                TokenData tokenData = new TokenData();
                tokenData.setToken(responseInfo);
                onLoggedIn(tokenData);
            }
            
            @Override
            public void onError(String msg) {
                hideProgress();
                ToastUtils.showToast(getApplicationContext(), msg);
            }
        });
        http.addParams("code", code);
        http.addParams("phone", phone);
        http.addParams("invite_code", invicode);
        http.postNew(String.class);
    }
    
    /**
     * Account login also requires the account to pass NumUtils.isMobile, so it reuses the phone
     * toasts. Unlike loginByPhone, it needs a non-empty password instead of a code.
     */
    private void loginByAccount() {
        String account = et_account.getText().toString();
        String pwd = et_pwd.getText().toString();
        
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(getApplicationContext(), R.string.toast_login_mobile_empty);
        } else if (!NumUtils.isMobile(account)) {
            ToastUtils.showToast(getApplicationContext(), R.string.toast_login_mobile_error);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getApplicationContext(), R.string.toast_login_pwd_empty);
        } else {
            accountLogin(account, pwd);
        }
    }
    
    private void accountLogin(String account, String pwd) {
        showProgress("请稍后");
        // Here the response is parsed straight into TokenData instead of being wrapped by hand.
        HttpResposeUtils http = new HttpResposeUtils("https://app-server.example:8080/baby-api/api/unifiedPasswordLogin", new HttpResposeUtils.HttpCallBack<TokenData>() {
            @Override
            public void onSuccess(TokenData responseInfo) {
                hideProgress();
                onLoggedIn(responseInfo);
            }
            
            @Override
            public void onError(String msg) {
                hideProgress();
                ToastUtils.showToast(getApplicationContext(), msg);
            }
        });
        http.addParams("phone", account);
        http.addParams("password", pwd);
        http.postNew(TokenData.class);
    }
    
    /**
     * Sends the platform token, the platform's uid as openid, and the platform name from
     * getPlatform.
     */
    private void thirdLogin(final String access_token, final String openid, final String platform) {
        showProgress("请稍后");
        HttpResposeUtils http = new HttpResposeUtils("https://app-server.example:8080/baby-api/api/platformLogin", new HttpResposeUtils.HttpCallBack<TokenData>() {
            @Override
            public void onSuccess(TokenData responseInfo) {
                hideProgress();
                onLoggedIn(responseInfo);
            }
            
            @Override
            public void onError(String msg) {
                hideProgress();
                // 第三方账号尚未关联手机号时跳转绑定页
                if (msg.equals("需要关联")) {
                    bind(access_token, openid, platform);
                } else {
                    // Any error text other than that exact message is shown as a toast.
                    ToastUtils.showToast(getApplicationContext(), msg);
                }
            }
        });
        http.addParams("token", access_token);
        http.addParams("openid", openid);
        http.addParams("platform", platform);
        http.post(TokenData.class);
    }
    
    /**
     * Opens BindPhoneActivity with the profile fields captured by authListener. The token, uid,
     * name, gender and icon extras come from the fields, not from the method's arguments; only
     * platform is taken from the argument.
     */
    private void bind(String access_token, String openid, String platform) {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("access_token", this.access_token);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        intent.putExtra("gender", gender);
        intent.putExtra("iconurl", iconurl);
        intent.putExtra("platform", platform);
        startActivity(intent);
    }
    
    /**
     * Receives the UMShareAPI authorization result for both the WeChat and the Weibo buttons.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.d("", "auth:onComplete");
            // Only the keys are logged, not their values, which shows what the platform returned
            // without writing the token to the log.
            Iterator iter = data.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Log.d("", "auth:key=" + key);
            }
            access_token = data.get("access_token");
            uid = data.get("uid");
            name = data.get("name");
            String sex = data.get("gender");
            // Maps the platform's gender text to the server code: 男 gives "1", 女 gives "2", and
            // anything else gives "0".
            if (sex.equals("男")) {
                gender = "1";
            } else if (sex.equals("女")) {
                gender = "2";
            } else {
                gender = "0";
            }
            iconurl = data.get("iconurl");
            // uid is sent as openid. For example, a WEIXIN result is posted with platform
            // "weixin".
            thirdLogin(access_token, uid, getPlatform(platform));
            
        }
        
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Errors only log here, and cancellation does nothing. The progress dialog is not
            // shown until thirdLogin runs, so there is none to hide.
            Log.d("", "auth:onError:" + t.getMessage());
        }
        
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };
    
    /**
     * Finishes on any LoginEvent whatever its flag. A LoginEvent(false) from ReloginDialogActivity
     * closes this screen, and so does the LoginEvent(true) posted by RegisterActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        finish();
    }
    
    /**
     * The shared success step of all three login paths. Its posted event comes back to
     * onLoginEvent and finishes this screen.
     */
    private void onLoggedIn(TokenData tokenData) {
        UserManager.getInstance().setToken(tokenData.getToken());
        EventBus.getDefault().post(new LoginEvent(true));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result to finish an authorization that went through
        // another app's screen and to report it to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        veriFicationCode.onDestroy();
        // Matches the registration in onCreate, so the bus does not keep a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * WEIXIN maps to "weixin", QQ to "qq" and SINA to "weibo". Any other platform gives an empty
     * string.
     */
    private String getPlatform(SHARE_MEDIA share_media) {
        return share_media == SHARE_MEDIA.WEIXIN ? "weixin" : share_media == SHARE_MEDIA.QQ ? "qq" : share_media == SHARE_MEDIA.SINA ? "weibo" : "";
    }
}
