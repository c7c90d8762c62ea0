/*
 * Stand-in for OkGo (com.lzy.okgo), which Maven Central does not serve: only the members this app
 * calls. Requests are built and sent by okhttp3; callbacks are delivered on the main looper.
 */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private Handler delivery;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: the shared client is built on first use. */
    public static void init(Application app) {
    }

    /** Adds an interceptor to the shared client (a new client is built on the next request). */
    public synchronized OkGo addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = builder.build();
        return client;
    }

    /** Handler on the main looper that async callbacks are posted to. */
    public synchronized Handler getDelivery() {
        if (delivery == null) delivery = new Handler(Looper.getMainLooper());
        return delivery;
    }

    /** Callable as get<String>(url) from Kotlin and as get(url) from Java; T is only a marker. */
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
