/*
 * Provides one editing screen for either the nickname or the signature. The int extra "type"
 * decides whether SetNickPresenter or SetSignPresenter is created. The presenter shapes the input
 * box through the ISetNickView callbacks: its text, its hint and its length limit. The title-bar
 * confirm button hands the trimmed text to the presenter's setInfo. The two static start methods
 * set the extra.
 */
package com.velsavia.baby.component.my.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.velsavia.baby.R;
import com.velsavia.baby.base.BaseActivity;
import com.velsavia.baby.base.BasePresenter;
import com.velsavia.baby.component.my.presenter.SetInfoPresenter;
import com.velsavia.baby.component.my.presenter.SetNickPresenter;
import com.velsavia.baby.component.my.presenter.SetSignPresenter;

import org.jetbrains.annotations.NotNull;

/**
 * 简要描述：设置昵称或签名，具体交由Presenter处理
 */
public class SetNickActivity extends BaseActivity implements ISetNickView {

    /**
     * 输入框
     */
    private EditText et_nick;
    /**
     * Assigned in onCreate; the confirm button handler calls through it.
     */
    SetInfoPresenter mPresenter;
    /**
     * 昵称
     */
    private static final int NICK = 1;
    /**
     * 签名
     */
    private static final int SIGN = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nick);
        // The view is set up first, so the input box exists before the presenter is handed this
        // view.
        initView();
        if(getIntent()!=null){
            //获取启动这个界面的activity类型的参数，默认为1
            int type = getIntent().getIntExtra("type",NICK);
            switch (type){
                //根据传入的不同参数，传入不同的Presenter实现类
                case NICK:
                    mPresenter=new SetNickPresenter(this);
                    break;
                case SIGN:
                    mPresenter=new SetSignPresenter(this);
                    break;
                default:
                    mPresenter=new SetNickPresenter(this);
                    break;
            }
        }
    }
    /**
     * 静态方法，提供启动本activity的方法，传递昵称参数
     *
     * @param activity 上下文
     */
    public static void startActivityForNick(Activity activity) {
        Intent intent = new Intent(activity, SetNickActivity.class);
        intent.putExtra("type", NICK);
        activity.startActivity(intent);
    }
    /**
     * 静态方法，提供启动本activity的方法，传递签名或者说是介绍参数
     *
     * @param activity 上下文
     */
    public static void startActivityForSign(Activity activity){
        Intent intent=new Intent(activity,SetNickActivity.class);
        intent.putExtra("type",SIGN);
        activity.startActivity(intent);

    }


    private void initView() {
        setTitleRightText("确定");
        et_nick = findViewById(R.id.et_nick);
    }


    @Override
    public void onTitleBarRightBtnClick(@NotNull View view) {
        super.onTitleBarRightBtnClick(view);
        // The text is trimmed before it is handed over, so "  Tom " is sent as "Tom". An empty
        // result is still passed on, and the presenter decides what to do with it.
        String nick = et_nick.getText().toString().trim();
        mPresenter.setInfo(nick);
    }

    /**
     * Left empty because the presenter is chosen in onCreate from the intent extra.
     */
    @Override
    public void setPresenter(@NotNull BasePresenter presenter) {

    }

    @Override
    public void setUserData(String data) {
        //设置用户信息，更新界面问题
        et_nick.setText(data);
    }

    @Override
    public void setHint(@NotNull String hint) {
        //设置hint
        et_nick.setHint(hint);
    }

    @Override
    public void setInputLength(int i) {
        //设置最多输入多少个字符
        et_nick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(i)});

    }
}
