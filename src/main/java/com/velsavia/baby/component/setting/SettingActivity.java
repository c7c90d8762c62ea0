/*
 * Settings screen that opens the profile, update and about pages, clears the app cache behind a
 * confirm dialog and logs the user out behind another. EventBus keeps the logout state in step:
 * the activity registers in onCreate and unregisters in onDestroy, and onLoginEvent shows or hides
 * the logout button for each LoginEvent, including the one this screen posts itself on logout.
 * Both dialogs use the dialog_default layout and are wired the same way.
 */
package com.velsavia.baby.component.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.component.my.view.MineActivity;
import com.velsavia.baby.component.my.view.WebActivity;
import com.velsavia.baby.component.update.UpdateActivity;
import com.velsavia.baby.custom.MyItemView;
import com.velsavia.baby.event.LoginEvent;
import com.velsavia.baby.manager.UserManager;
import com.velsavia.baby.utils.DataCleanManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 设置页面
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private View view_info;
    private View view_about;
    private View view_update;
    private MyItemView view_clear_cache;
    private TextView logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls would otherwise
        // return null.
        setContentView(R.layout.activity_setting);
        initView();
        initListener();
        // The isRegistered check avoids registering the same subscriber twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        setCustomTitle("设置");
        setOrangeTitleBg();
        view_info = findViewById(R.id.view_info);
        view_update = findViewById(R.id.view_update);
        view_clear_cache = findViewById(R.id.view_clear_cache);
        view_about = findViewById(R.id.view_about);
        // The label has the current cache size appended to its text, and it is recomputed after
        // each clear.
        view_clear_cache.setLtTxt("删除缓存" + DataCleanManager.getApplicationCache(this));
        logout = findViewById(R.id.tvLogout);
        // Initial visibility comes from the stored login state; later changes arrive through
        // onLoginEvent.
        if (UserManager.getInstance().isLogin()) {
            logout.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility(View.GONE);
        }
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    private void logout() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        // show() comes before setContentView on the window, so the custom layout replaces the
        // content the dialog installs when it is first shown.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_default);
        TextView tv_no = window.findViewById(R.id.tv_no);
        TextView tv_yes = window.findViewById(R.id.tv_yes);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Clearing the token and the saved user data drops the login. The
                // LoginEvent(false) posted after that reaches onLoginEvent here, which hides the
                // logout button, and also reaches any other registered subscriber.
                UserManager.getInstance().setToken("");
                UserManager.getInstance().saveUserData(null);
                EventBus.getDefault().post(new LoginEvent(false));
            }
        });
    }

    /**
     * Delivered on the main thread, so it may change view visibility directly whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.login) {
            logout.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        view_info.setOnClickListener(this);
        view_update.setOnClickListener(this);
        view_clear_cache.setOnClickListener(this);
        view_about.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_info:
                // The profile screen opens only when this login check passes.
                if (UserManager.getInstance().isLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), MineActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.view_update:
                // This intent's scope is the whole switch, so the about case below reassigns it
                // instead of declaring its own.
                Intent intent = new Intent(getActivity(), UpdateActivity.class);
                startActivity(intent);
                break;
            case R.id.view_clear_cache:
                clearCache();
                break;
            case R.id.view_about:
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", "https://app.example/baby/phoneMerge/about.html");
                startActivity(intent);
                break;
            default:
        }
    }

    private void clearCache() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_default);
        TextView tv_no = window.findViewById(R.id.tv_no);
        TextView tv_yes = window.findViewById(R.id.tv_yes);
        TextView tv_msg = window.findViewById(R.id.tv_msg);
        tv_msg.setText("是否清除缓存");
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // After clearing, the size is read again so the label shows what remains.
                DataCleanManager.cleanApplicationData(SettingActivity.this);
                view_clear_cache.setLtTxt("删除缓存" + DataCleanManager.getApplicationCache(SettingActivity.this));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and calling this finished activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
