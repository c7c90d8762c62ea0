/*
 * Collects a feedback title, content and phone number, checks them, and posts them to the feedback
 * endpoint. The right title-bar button triggers submit. On success a toast is shown and the screen
 * closes; on error the server's message is toasted and the entered text stays.
 */
package com.velsavia.baby.component.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.NumUtils;
import com.velsavia.baby.utils.ToastUtils;

import org.jetbrains.annotations.NotNull;

public class FeedbackActivity extends BaseActivity {

    private EditText content;

    private EditText phone;

    private EditText title;

    /**
     * initView must run after setContentView, because the three fields are looked up in that
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        setCustomTitle(R.string.titleAdvice);
        setOrangeTitleBg();
        setTitleRightText("提交");

        initView();
    }

    @Override
    public void onTitleBarRightBtnClick(@NotNull View view) {
        submit();
    }

    //初始化控件
    void initView() {
        content = findViewById(R.id.et_advice_content);
        phone = findViewById(R.id.et_advice_phone);
        title = findViewById(R.id.et_advice_title);
    }

    //提交内容
    private void submit() {
        // Only the title is trimmed, so content made only of spaces counts as non-empty, and the
        // phone is checked exactly as typed.
        String msg = content.getText().toString();
        String mobile = phone.getText().toString();
        String titleStr = title.getText().toString().trim();

        // Checks run in the order content, title, phone, and only the first failing one shows its
        // prompt. No request is sent until all three pass.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(this, "请输入反馈意见");
        } else if (TextUtils.isEmpty(titleStr)) {
            ToastUtils.showToast(this, "请输入反馈问题");
        } else if (!NumUtils.isMobile(mobile)) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
        } else {
            // Both callbacks hide the progress indicator shown here, so every finished request
            // clears it.
            showProgress("提交中");
            HttpResposeUtils httpResposeUtils = new HttpResposeUtils("https://api.example:8080/baby-api/feedback/save.user",
                    new HttpResposeUtils.HttpCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            hideProgress();
                            ToastUtils.showToast(getApplicationContext(), "提交成功");
                            finish();
                        }

                        @Override
                        public void onError(String error) {
                            hideProgress();
                            ToastUtils.showToast(getApplicationContext(), error);
                        }
                    });
            // Form fields sent are title, content, and the phone number under the name contact.
            httpResposeUtils.addParams("title", titleStr);
            httpResposeUtils.addParams("content", msg);
            httpResposeUtils.addParams("contact", mobile);
            httpResposeUtils.postNew(String.class);
        }
    }

}
