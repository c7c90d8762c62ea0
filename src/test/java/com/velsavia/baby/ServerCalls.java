package com.velsavia.baby;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Asks the stand-in server directly, as the signed-in first user: what it now holds, or a change made elsewhere. */
public final class ServerCalls {
    private ServerCalls() {
    }

    /** GET when form is null, else POST of the form "k=v&k=v". Returns the body. */
    public static String call(String path, String form) throws Exception {
        Request.Builder r = new Request.Builder().url("https://api.example:8080/baby-api" + path).header("Authorization", AppRunner.TOKEN);
        if (form != null) {
            FormBody.Builder body = new FormBody.Builder();
            for (String kv : form.split("&")) body.add(kv.split("=")[0], kv.split("=")[1]);
            r.post(body.build());
        }
        return new OkHttpClient().newCall(r.build()).execute().body().string();
    }
}
