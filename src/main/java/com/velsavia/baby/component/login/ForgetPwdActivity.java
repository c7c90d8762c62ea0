/*
 * Resets a password from a phone number, a texted code and a new password entered twice. The code
 * button sends using the phone field. The confirm button checks the trimmed inputs and, if all
 * checks pass, posts them and closes the screen on success. A progress dialog covers the request
 * and is hidden on both outcomes.
 */
package com.velsavia.baby.component.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.custom.VeriFicationCode;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.NumUtils;
import com.velsavia.baby.utils.ToastUtils;

/**
 * 忘记密码，（修改密码）
 */
public class ForgetPwdActivity extends BaseActivity {

    private EditText et_phone;
    private EditText et_code;
    private VeriFicationCode tv_get_code;
    private EditText et_pwd1;
    private EditText et_pwd2;
    private TextView tv_yes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        initView();
        initListener();
    }

    private void initView() {
        setCustomTitle("找回密码");
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        et_pwd1 = findViewById(R.id.et_pwd1);
        et_pwd2 = findViewById(R.id.et_pwd2);
        tv_yes = findViewById(R.id.tv_yes);

    }

    private void initListener() {
        // The button gets the phone field itself, so it reads the number at the moment of the tap.
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 忘记密码     倒数计时
                tv_get_code.send(et_phone);
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inputs are trimmed, so a field holding only spaces counts as empty.
                String code = et_code.getText().toString().trim();
                String pwd1 = et_pwd1.getText().toString().trim();
                String pwd2 = et_pwd2.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                // Checks run in order and only the first failure is shown; for example, an empty
                // code with mismatched passwords shows only the empty-code toast. pwd2 needs no
                // empty check, since it must equal a non-empty pwd1.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(ForgetPwdActivity.this, R.string.toast_login_mobile_empty);
                } else if (!NumUtils.isMobile(phone)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.toast_login_mobile_error);
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(ForgetPwdActivity.this, R.string.toast_register_code_empty);
                } else if (TextUtils.isEmpty(pwd1)) {
                    ToastUtils.showToast(ForgetPwdActivity.this, R.string.toast_register_pwd_empty);
                } else if (!pwd1.equals(pwd2)) {
                    ToastUtils.showToast(ForgetPwdActivity.this, R.string.toast_register_pwd_diff);
                } else {
                    setPwd(phone, code, pwd1);
                }
            }
        });
    }

    private void setPwd(String phone, String code, String pwd1) {
        showProgress("请稍后");
        HttpResposeUtils utils = new HttpResposeUtils("https://api.example:8080/baby-api/api/forgetPassword", new HttpResposeUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                hideProgress();
                ToastUtils.showToast(getApplicationContext(), "设置成功");
                // The screen closes only after success; on error the form stays filled for another
                // try.
                finish();
            }

            @Override
            public void onError(String error) {
                hideProgress();
                ToastUtils.showToast(getApplicationContext(), error);
            }
        });
        // Both password fields below carry pwd1, which equals pwd2 once the checks have passed.
        utils.addParams("code", code);
        utils.addParams("phone", phone);
        //密码
        utils.addParams("password", pwd1);
        //确认密码
        utils.addParams("password_confirmation", pwd1);
        utils.postNew(String.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the teardown to the code button after the activity's own.
        tv_get_code.onDestroy();
    }
}
