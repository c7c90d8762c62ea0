package com.velsavia.baby.component.my;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsavia.baby.AppRunner;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;
import stubserver.StubServer;

/** Restarts the stand-in server's state from a changed copy of its data file. */
public final class ServerData {
    private ServerData() {
    }

    /** The data of the server's answer for the signed-in user: a GET, or a POST of the key-value pairs. */
    public static JsonObject get(String path, String... form) throws Exception {
        Request.Builder req = new Request.Builder().url("http://api.example:8080/baby-api" + path).header("Authorization", AppRunner.TOKEN);
        if (form.length > 0) {
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
            req.post(body.build());
        }
        try (Response res = new OkHttpClient().newCall(req.build()).execute()) {
            return new JsonParser().parse(res.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    public static void with(Consumer<JsonObject> change) throws Exception {
        JsonObject d = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(d);
        Path tmp = Files.createTempFile("data", ".json");
        Files.write(tmp, d.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", tmp.toString());
        try {
            StubServer.reset();
        } finally {
            System.clearProperty("stub.data");
        }
    }
}
