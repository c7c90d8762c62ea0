/*
 * Handles new-account sign-up. The user enters a phone number, an SMS code, a password twice and
 * an optional invite code, and the form is validated before a register request is posted. A
 * successful response is treated as the login token: it is stored through UserManager and
 * announced on the EventBus with a LoginEvent and a ShowZuanEvent before the screen closes. The
 * posted LoginEvent also finishes a LoginActivity that is still subscribed to the bus.
 */
package com.velsavia.baby.component.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.component.my.view.WebActivity;
import com.velsavia.baby.custom.VeriFicationCode;
import com.velsavia.baby.event.LoginEvent;
import com.velsavia.baby.event.ShowZuanEvent;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.ClickUtils;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.NumUtils;
import com.velsavia.baby.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity {
    private EditText et_phone;
    private EditText et_code;
    private VeriFicationCode tv_get_code;
    private EditText et_pwd1;
    private EditText et_pwd2;
    private EditText et_invicode;
    private TextView tv_yes;
    private TextView tv_agree;
    private CheckBox checkbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initListener();
    }

    private void initView() {
        setCustomTitle("注册");
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        et_pwd1 = findViewById(R.id.et_pwd1);
        et_pwd2 = findViewById(R.id.et_pwd2);
        et_invicode = findViewById(R.id.et_invicode);
        tv_yes = findViewById(R.id.tv_yes);
        tv_agree = findViewById(R.id.tv_agree);
        checkbox = findViewById(R.id.checkbox);
    }

    private void initListener() {
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickUtils.isFastDoubleClick filters out a rapid second tap, so the terms page
                // is not opened twice.
                if (!ClickUtils.isFastDoubleClick()){
                    Intent intent = new Intent(RegisterActivity.this,WebActivity.class);
                    intent.putExtra("title",getString(R.string.ServiceTerms));
                    intent.putExtra("url","https://web.example/phoneMerge/sevenm.html");
                    startActivity(intent);
                }
            }
        });
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_get_code.send(et_phone);
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All fields are trimmed, so surrounding spaces are neither validated nor sent.
                // For example, " abc " and "abc" count as matching passwords.
                String code = et_code.getText().toString().trim();
                String pwd1 = et_pwd1.getText().toString().trim();
                String pwd2 = et_pwd2.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String invicode = et_invicode.getText().toString().trim();
                // Checks stop at the first failure: empty phone, non-mobile number, empty code,
                // empty password, then a mismatch between the two passwords. The invite code is
                // never checked and may be empty.
                if (TextUtils.isEmpty(phone)){
                    ToastUtils.showToast(RegisterActivity.this, R.string.toast_login_mobile_empty);
                } else if (!NumUtils.isMobile(phone))
                { ToastUtils.showToast(getApplicationContext(), R.string.toast_login_mobile_error); }
                else if (TextUtils.isEmpty(code)){
                    ToastUtils.showToast(RegisterActivity.this, R.string.toast_register_code_empty);
                }else if (TextUtils.isEmpty(pwd1)){
                    ToastUtils.showToast(RegisterActivity.this, R.string.toast_register_pwd_empty);
                }else if (!pwd1.equals(pwd2)){
                    ToastUtils.showToast(RegisterActivity.this, R.string.toast_register_pwd_diff);
                }else{
                    register(phone,code,pwd1,invicode);
                }
            }
        });
    }

    /**
     * Only pwd1 is sent, since the listener has already made sure it equals pwd2.
     */
    private void register(String phone,String code,String pwd1,String invicode) {
        showProgress("请稍后");

        HttpResposeUtils http = new HttpResposeUtils("https://app-server.example:8080/baby-api/api/register", new HttpResposeUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String responseInfo) {
                hideProgress();
                // Stores the token and posts the login events before the success toast is shown.
                onLoggedIn(responseInfo);
                ToastUtils.showToast(getApplicationContext(), "注册成功");
                finish();

            }

            @Override
            public void onError(String msg) {
                hideProgress();
                ToastUtils.showToast(getApplicationContext(), msg);
            }
        });
        http.addParams("code", code);
        http.addParams("phone", phone);
        http.addParams("password", pwd1);
        http.addParams("invite_code", invicode);
        http.postNew(String.class);
    }

    /**
     * The register response string is the token itself. LoginEvent(true) is posted first, then
     * ShowZuanEvent(1), and then the screen closes.
     */
    private void onLoggedIn(String responseInfo) {
        UserManager.getInstance().setToken(responseInfo);
        EventBus.getDefault().post(new LoginEvent(true));
        EventBus.getDefault().post(new ShowZuanEvent(1));
        finish();
    }

    /**
     * No EventBus unregister is needed here, because this screen only posts events and never
     * registers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tv_get_code.onDestroy();
    }
}
