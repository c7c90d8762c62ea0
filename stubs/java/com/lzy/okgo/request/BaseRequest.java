/*
 * Stand-in for OkGo's BaseRequest (com.lzy.okgo.request), which Maven Central does not serve: it
 * collects url, headers, params and tag, builds an okhttp3 Request and runs it on the shared
 * OkHttpClient, either blocking (execute()) or async with a callback on the main looper. The cache
 * mode is recorded but no cache is kept.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/** T only names the expected result type, as callers write get<String>(url). */
public abstract class BaseRequest<T> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final Headers.Builder headers = new Headers.Builder();
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest<T> headers(String key, String value) {
        headers.set(key, value);
        return this;
    }

    public BaseRequest<T> params(HttpParams params) {
        this.params.put(params);
        return this;
    }

    public BaseRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public BaseRequest<T> params(String key, int value) {
        params.put(key, value);
        return this;
    }

    public BaseRequest<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** The method-specific request: url/query for GET, body for POST. */
    protected abstract Request.Builder newBuilder();

    private Call newCall() {
        return OkGo.getInstance().getOkHttpClient()
                .newCall(newBuilder().headers(headers.build()).tag(tag).build());
    }

    /** Blocking: sends the request on the calling thread and returns the raw response. */
    public Response execute() throws IOException {
        return newCall().execute();
    }

    /**
     * Async: a 2xx response is converted by the callback off the main thread, then onSuccess runs
     * on the main looper; a failure, a non-2xx response or a conversion error goes to onError.
     */
    public <C> void execute(final AbsCallback<C> callback) {
        final Call call;
        try {
            call = newCall();
        } catch (final RuntimeException e) {
            post(new Runnable() {
                public void run() {
                    callback.onError(null, null, e);
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                post(new Runnable() {
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    final Exception e = new IllegalStateException("server error: " + response.code());
                    post(new Runnable() {
                        public void run() {
                            callback.onError(call, response, e);
                        }
                    });
                    return;
                }
                try {
                    final C result = callback.convertSuccess(response);
                    post(new Runnable() {
                        public void run() {
                            callback.onSuccess(result, call, response);
                        }
                    });
                } catch (final Exception e) {
                    response.close();
                    post(new Runnable() {
                        public void run() {
                            callback.onError(call, response, e);
                        }
                    });
                }
            }
        });
    }

    private static void post(Runnable r) {
        OkGo.getInstance().getDelivery().post(r);
    }
}
