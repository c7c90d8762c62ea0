/*
 * Stand-in for OkGo's AbsCallback (com.lzy.okgo.callback), which Maven Central does not serve:
 * convertSuccess turns the okhttp3 response into T off the main thread; the other methods run on
 * the main looper.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** call and response are null when the request could not be sent. */
    public void onError(Call call, Response response, Exception e) {
        if (e != null) e.printStackTrace();
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
