package com.velsavia.baby.component.my;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsavia.baby.ServerCalls;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;
import stubserver.StubServer;

/** Reads the stand-in server's answers, and restarts its state from a changed copy of its data file. */
public final class ServerData {
    private ServerData() {
    }

    /** The data of the server's answer for the signed-in user: a GET, or a POST of the key-value pairs. */
    public static JsonObject get(String path, String... form) throws Exception {
        StringBuilder f = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) f.append(i > 0 ? "&" : "").append(form[i]).append('=').append(form[i + 1]);
        String body = ServerCalls.call(path, form.length > 0 ? f.toString() : null);
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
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
