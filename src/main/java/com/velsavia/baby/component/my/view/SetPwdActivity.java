/*
 * Runs a password-setting screen for the phone number cached in UserManager. The get-code button
 * asks the VeriFicationCode view to send a code to that number. The confirm button checks the
 * three inputs and then posts the phone number, code and new password. A successful request closes
 * the screen. onDestroy passes the screen's end on to the code view.
 */
package com.velsavia.baby.component.my.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.custom.VeriFicationCode;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.ToastUtils;

public class SetPwdActivity extends BaseActivity {

    private VeriFicationCode tv_get_code;
    private TextView tv_yes;
    private EditText et_code;
    private EditText et_pwd1;
    private EditText et_pwd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        initView();
        initListener();
    }

    private void initView() {
        setCustomTitle("设置密码");
        et_code = findViewById(R.id.et_code);
        et_pwd1 = findViewById(R.id.et_pwd1);
        et_pwd2 = findViewById(R.id.et_pwd2);
        tv_get_code = findViewById(R.id.tv_get_code);
        tv_yes = findViewById(R.id.tv_yes);
    }

    private void initListener() {
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code goes to the cached phone, which SafeActivity requires to be non-empty
                // before it opens this screen.
                tv_get_code.send(UserManager.getInstance().getPhone());
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = et_code.getText().toString().trim();
                String pwd1 = et_pwd1.getText().toString().trim();
                String pwd2 = et_pwd2.getText().toString().trim();
                // The checks run in order and only the first failure shows its toast: empty code,
                // then empty password, then mismatch. An empty confirmation with a filled password
                // fails at the mismatch check. Both passwords are trimmed, so "abc " and "abc"
                // count as equal.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(SetPwdActivity.this, R.string.toast_register_code_empty);
                } else if (TextUtils.isEmpty(pwd1)) {
                    ToastUtils.showToast(SetPwdActivity.this, R.string.toast_register_pwd_empty);
                } else if (!pwd1.equals(pwd2)) {
                    ToastUtils.showToast(SetPwdActivity.this, R.string.toast_register_pwd_diff);
                } else {
                    setPwd(UserManager.getInstance().getPhone(), code, pwd1);
                }
            }
        });
    }

    /**
     * Progress is hidden in both callbacks. The screen closes only on success, so after an error
     * the inputs stay filled for another try.
     */
    private void setPwd(String phone, String code, String pwd1) {
        showProgress("请稍后");

        HttpResposeUtils<String> utils = new HttpResposeUtils<String>("https://api.example:8080/baby-api/api/forgetPassword", new HttpResposeUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                hideProgress();
                ToastUtils.showToast(getApplicationContext(), "设置成功");
                finish();
            }

            @Override
            public void onError(String error) {
                hideProgress();
                ToastUtils.showToast(getApplicationContext(), error);
            }
        });
        utils.addParams("code", code);
        utils.addParams("phone", phone);
        utils.addParams("password", pwd1);
        utils.postNew(String.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The code view's own onDestroy is called after the base class has finished.
        tv_get_code.onDestroy();
    }
}
