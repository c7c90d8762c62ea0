/*
 * A text button for requesting an SMS code for a phone number. send validates the number, request
 * posts it to an endpoint picked at construction from the login state, and a successful reply
 * disables the view. A Handler then counts down once per second, re-enables the view and restores
 * its label. The progress dialog only appears when the view sits in a BaseActivity. onDestroy
 * clears pending ticks when the host closes.
 */
package com.velsavia.baby.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.NumUtils;
import com.velsavia.baby.utils.ToastUtils;

public class VeriFicationCode extends AppCompatTextView {
    private final int UP_TIME = 0;
    private int time = 0;
    private String url;

    public VeriFicationCode(Context context) {
        super(context);
        // The endpoint is fixed when the view is built; a later login or logout does not change
        // it.
        url = UserManager.getInstance().isLogin()
                ? "https://sms.example:8080/baby-api/api/sendSmsForLogin.user"
                : "https://sms.example:8080/baby-api/api/sendSmsForNoLogin";
    }

    public VeriFicationCode(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        url = UserManager.getInstance().isLogin()
                ? "https://sms.example:8080/baby-api/api/sendSmsForLogin.user"
                : "https://sms.example:8080/baby-api/api/sendSmsForNoLogin";
    }

    public VeriFicationCode(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        url = UserManager.getInstance().isLogin()
                ? "https://sms.example:8080/baby-api/api/sendSmsForLogin.user"
                : "https://sms.example:8080/baby-api/api/sendSmsForNoLogin";
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the host Activity is finishing, no further tick is queued, which ends the
            // countdown.
            if (isFinishing()) return;
            switch (msg.what) {
                case UP_TIME:
                    // The label is shown before the decrement, so from 60 it displays 60 down to 0
                    // and resets on the tick after "0秒", 61 ticks in all.
                    setText(time + "秒");
                    time--;
                    if (time < 0) {
                        setEnabled(true);
                        setText("获取验证码");
                    } else {
                        mHandler.sendEmptyMessageDelayed(UP_TIME, 1000);
                    }
                    break;
            }
        }
    };

    public void send(EditText editText) {
        // Surrounding whitespace is trimmed before validation.
        send(editText.getText().toString().trim());
    }

    public void send(String phone) {
        // Invalid input only shows a toast; no request is sent.
        if (isPhone(phone)) {
            request(phone);
        }
    }

    private void request(String phone) {
        showProgress();
        HttpResposeUtils utils = new HttpResposeUtils(url, new HttpResposeUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String content) {
                hideProgress();
                // Stays disabled for the whole countdown, so another request cannot start while
                // one is running.
                setEnabled(false);
                time = 60;
                mHandler.sendEmptyMessage(UP_TIME);
                ToastUtils.showToast(R.string.toast_login_code_send);
            }

            @Override
            public void onError(String error) {
                // On failure the view stays enabled and the counter is untouched, so the user can
                // retry at once.
                hideProgress();
                ToastUtils.showToast(error);
            }
        });
        utils.addParams("phone", phone);
        utils.postNew(String.class);
    }

    private void showProgress() {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).showProgress("请稍后");
        }
    }

    private void hideProgress() {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).hideProgress();
        }
    }

    private boolean isFinishing() {
        // Any context that is not an Activity is treated as never finishing, so ticks keep
        // running.
        if (getContext() instanceof Activity) {
            return ((Activity) getContext()).isFinishing();
        }
        return false;
    }

    /**
     * Empty input and a malformed number each get their own toast.
     */
    private boolean isPhone(String phone) {
        boolean flag = false;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.toast_login_mobile_empty);
        } else if (!NumUtils.isMobile(phone)) {
            ToastUtils.showToast(R.string.toast_login_mobile_error);
        } else {
            flag = true;
        }
        return flag;
    }

    public void onDestroy() {
        // A null token removes every queued tick, stopping the countdown; any tick still queued
        // would keep this view referenced after the host is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

}
