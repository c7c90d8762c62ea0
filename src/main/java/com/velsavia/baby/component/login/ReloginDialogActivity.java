/*
 * Shows a one-button dialog telling the user to log in again, and clears the stored session as
 * soon as it is created. clearLogin empties the token and user data in UserManager and posts
 * LoginEvent(false), which makes an open LoginActivity finish. The back key is ignored, so the
 * button is the only way to close the dialog.
 */
package com.velsavia.baby.component.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsavia.baby.MyApplicationLike;
import com.velsavia.baby.R;
import com.velsavia.baby.event.LoginEvent;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.LvDPUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 重新登录
 */
public class ReloginDialogActivity extends Activity {
    
    public static void startAct(Activity act) {
        Intent intent = new Intent(act, ReloginDialogActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance on top instead of stacking a
        // second dialog when several callers report an expired session.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
        
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_default);
        // A transparent window background leaves only the dialog layout visible over the previous
        // screen.
        getWindow().getDecorView().setBackgroundResource(R.color.transparent);
        
        TextView tvMsg = findViewById(R.id.tv_msg);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvMsg.getLayoutParams();
        lp.leftMargin = LvDPUtil.dip2px(this, 20);
        lp.rightMargin = LvDPUtil.dip2px(this, 20);
        tvMsg.setText(R.string.reloginTip);
        // The shared dialog layout is cut down to a single confirm button by hiding the cancel
        // button and its divider.
        findViewById(R.id.tv_no).setVisibility(View.GONE);
        findViewById(R.id.btn_divider).setVisibility(View.GONE);
        TextView okBtn = findViewById(R.id.tv_yes);
        okBtn.setText(R.string.iKnow);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManager.getInstance().isLogin(MyApplicationLike.instance);
                finish();
            }
        });
        // Runs in onCreate, so the session is cleared when the dialog appears, before the user
        // taps anything.
        clearLogin();
    }
    
    @Override
    public void onBackPressed() {
        // 屏蔽返回键，只能点击按钮关闭
    }
    
    void clearLogin() {
        UserManager.getInstance().setToken("");
        UserManager.getInstance().saveUserData(null);
        EventBus.getDefault().post(new LoginEvent(false));
    }
}
