/*
 * Lets the user pick a gender. Each option posts a code to the update.user endpoint. On success
 * the code is written into the cached User, which is then saved, and RefreshUserInfoEvent is
 * posted so that subscribers reload. The screen then closes, and on failure it stays open with the
 * error shown.
 */
package com.velsavia.baby.component.my.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.component.my.bean.UpMeBackData;
import com.velsavia.baby.event.RefreshUserInfoEvent;
import com.velsavia.baby.manager.User;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.HttpResposeUtils;
import com.velsavia.baby.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SetSexActivity extends BaseActivity {

    private TextView tv_man;
    private TextView tv_woman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sex);
        initView();
        initListener();
    }

    private void initView() {
        setCustomTitle("性别");
        tv_man = findViewById(R.id.tv_man);
        tv_woman = findViewById(R.id.tv_woman);
    }

    private void initListener() {
        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "1" and "2" are the same codes that SafeActivity derives from the platform
                // gender text.
                setSex("1");
            }
        });
        tv_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSex("2");
            }
        });
    }

    private void setSex(final String sex) {
        showProgress("请稍后");

        HttpResposeUtils<UpMeBackData> utils = new HttpResposeUtils<UpMeBackData>("https://api.example:8080/baby-api/api/update.user", new HttpResposeUtils.HttpCallBack<UpMeBackData>() {
            @Override
            public void onSuccess(UpMeBackData data) {
                hideProgress();
                // This expects a cached user; the same object is changed in place and then saved.
                User user = UserManager.getInstance().getUser();
                user.setSex(sex);
                UserManager.getInstance().saveUserData(user);
                // Posted after saving, so subscribers that read UserManager see the new sex.
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                ToastUtils.showToast(getApplicationContext(), "修改成功");
                finish();
            }

            @Override
            public void onError(String error) {
                hideProgress();
                ToastUtils.showToast(getApplicationContext(), error);
            }
        });
        utils.addParams("sex", sex);
        utils.postNew(UpMeBackData.class);
    }
}
