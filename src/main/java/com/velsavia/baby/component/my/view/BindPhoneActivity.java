/*
 * Binds a phone number to an account that came in through a third-party sign-in. The screen reads
 * the account fields from the launching Intent, and the confirm button checks the phone and code
 * fields before calling bindPhone. That method posts the phone, code, optional invite code and the
 * Intent's token, uid and platform, and reads the reply as TokenData. On success onLoggedIn stores
 * the token, posts the login events on EventBus and closes the screen; on error the server message
 * is shown as a toast.
 */
package com.velsavia.baby.component.my.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.component.login.TokenData;
import com.velsavia.baby.custom.VeriFicationCode;
import com.velsavia.baby.event.LoginEvent;
import com.velsavia.baby.event.ShowZuanEvent;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.NumUtils;
import com.velsavia.baby.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity {

    private EditText et_phone;
    private EditText et_code;
    /**
     * Custom code button; it is given the phone field on click and has its own onDestroy, which
     * this activity's onDestroy calls.
     */
    private VeriFicationCode tv_get_code;
    private EditText et_invicode;
    private TextView tv_yes;
    /**
     * These are filled from the Intent extras in initView; access_token, uid and platform go into
     * the bind request.
     */
    private String access_token;
    private String uid;
    private String name;
    private String gender;
    private String iconurl;
    private String platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        initView();
        initListener();
    }

    private void initView() {
        setCustomTitle("关联手机号");
        // getStringExtra gives null for any extra the caller did not put, so a missing value
        // leaves its field null.
        access_token = getIntent().getStringExtra("access_token");
        uid = getIntent().getStringExtra("uid");
        name = getIntent().getStringExtra("name");
        gender = getIntent().getStringExtra("gender");
        iconurl = getIntent().getStringExtra("iconurl");
        platform = getIntent().getStringExtra("platform");

        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        et_invicode = findViewById(R.id.et_invicode);
        tv_yes = findViewById(R.id.tv_yes);
    }

    private void initListener() {
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The EditText itself is passed, not its text, so the code view gets the field as
                // it is at the moment of the click.
                tv_get_code.send(et_phone);
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming comes first, so a field holding only spaces counts as empty in the
                // checks below.
                String code = et_code.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String invicode = et_invicode.getText().toString().trim();
                // Checks run in the order phone empty, phone format, then code empty. The first
                // failure shows its toast and returns, so bindPhone is only reached with a
                // non-empty phone that passes NumUtils.isMobile and a non-empty code. The invite
                // code is never checked and may be empty.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(BindPhoneActivity.this, R.string.toast_login_mobile_empty);
                    return;
                }
                if (!NumUtils.isMobile(phone)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.toast_login_mobile_error);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(BindPhoneActivity.this, R.string.toast_register_code_empty);
                    return;
                }
                bindPhone(phone, code, invicode);
            }
        });
    }

    private void bindPhone(String phone, String code, String invicode) {
        // Both callbacks hide this progress before doing anything else, so it is dismissed on
        // success and on error alike.
        showProgress("请稍后");
        HttpResposeUtils hru = new HttpResposeUtils("https://api.baby.example:8080/baby-api/api/bind.user", new HttpResposeUtils.HttpCallBack<TokenData>() {

            @Override
            public void onSuccess(TokenData data) {
                hideProgress();
                onLoggedIn(data);
            }

            @Override
            public void onError(String msg) {
                hideProgress();
                ToastUtils.showToast(getApplicationContext(), msg);
            }
        });
        hru.addParams("code", code);
        hru.addParams("phone", phone);
        // The invite code is added even when it is an empty string.
        hru.addParams("invite_code", invicode);

        // The request keys differ from the field names: access_token is sent as token and uid as
        // openid.
        hru.addParams("token", access_token);
        hru.addParams("openid", uid);
        hru.addParams("platform", platform);
        hru.post(TokenData.class);
    }

    private void onLoggedIn(TokenData token) {
        // Only the token string from the response is stored. The two events reach whatever
        // EventBus subscribers are registered, and finish() then closes this screen.
        UserManager.getInstance().setToken(token.getToken());
        EventBus.getDefault().post(new LoginEvent(true));
        EventBus.getDefault().post(new ShowZuanEvent(1));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tv_get_code.onDestroy();
    }
}
