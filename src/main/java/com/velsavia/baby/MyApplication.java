package com.velsavia.baby;

import android.app.Application;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.velsavia.baby.manager.UserManager;

import java.io.IOException;

import cn.jpush.android.api.JPushInterface;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's Application: publishes itself through MyApplicationLike, starts the HTTP client and
 * adds the login token to every request made through OkGo, as HttpResposeUtils does for its own.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MyApplicationLike.instance = this;
        OkGo.init(this);
        OkGo.getInstance().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String token = UserManager.getInstance().getToken();
                Request request = chain.request();
                if (!TextUtils.isEmpty(token) && request.header("Authorization") == null) {
                    request = request.newBuilder().header("Authorization", token)
                            .header("X-Requested-with", "XMLHttpRequest").build();
                }
                return chain.proceed(request);
            }
        });
        JPushInterface.init(this);
    }
}
