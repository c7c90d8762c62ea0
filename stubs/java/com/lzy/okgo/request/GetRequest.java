/*
 * Stand-in for OkGo's GetRequest (com.lzy.okgo.request), which Maven Central does not serve: the
 * params go into the URL's query string; okhttp3 sends the request.
 */
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest<T> extends BaseRequest<T> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder newBuilder() {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) b.addQueryParameter(e.getKey(), v);
        }
        return new Request.Builder().url(b.build()).get();
    }
}
