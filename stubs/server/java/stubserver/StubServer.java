/*
 * Stands in for the app's backend (every https://<host>.example:8080/baby-api/... URL in the code).
 * JDK HttpsServer on ${stub.bind:-127.0.0.1}:${stub.port:-8080}, any Host header, with the key and certificate
 * that the build makes in ${stub.keystore:-target/stub-tls.p12}; content and starting state come
 * from stubs/server/data.json (or ${stub.data}); all state is kept in memory (see Api).
 * Log lines (SMS codes, requests) go to System.out prefixed with "[server]".
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves HTTPS on a cached pool of daemon threads, with serve stripping an optional /baby-api
 * prefix and then answering /img/ with a generated picture, /files/ with uploaded bytes from Api
 * (or a picture when none exist), /apk/ with fixed bytes, and any path outside /baby-api/ with a
 * small HTML page that echoes it. Other requests are parsed into a Req from the query string plus
 * a url-encoded or multipart body, passed to Api.handle, logged, and answered with its status and
 * JSON body. The ok and fail envelopes put the same outcome in both success/code and status
 * fields, so either reading of a reply works. start, reset and lastSmsCode lock the class, and
 * handlers fetch the current Api through the locked api(), so reset can swap in freshly loaded
 * state while requests run. Pictures are 240x160 RGB PNGs written with Deflater and CRC32 and
 * cached per colour, and the colour comes from the path's hashCode. An exception in a handler
 * becomes a 500 reply carrying the exception text.
 */
public class StubServer {
    static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
    private static HttpsServer server;
    private static Api api;
    private static final Map<Integer, byte[]> PNG_CACHE = new HashMap<>();

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) return;
        if (api == null) api = Api.load(dataPath());
        int port = Integer.getInteger("stub.port", 8080);
        String host = System.getProperty("stub.bind", "127.0.0.1");
        try {
            server = HttpsServer.create(new InetSocketAddress(host, port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        } catch (IOException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException("stub server cannot bind " + host + ":" + port, e);
        }
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        log("listening on " + host + ":" + port + ", data " + dataPath());
    }

    /** The TLS context with the key that the build made (build/android-prepare.sh). */
    private static SSLContext tls() throws IOException, java.security.GeneralSecurityException {
        char[] password = "stubtls".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-tls.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /** Throws away all state and reloads it from the data file. */
    public static synchronized void reset() {
        api = Api.load(dataPath());
    }

    /** The last SMS code "sent" to this phone and not yet used, or null. */
    public static synchronized String lastSmsCode(String phone) {
        return api == null ? null : api.sms.get(phone);
    }

    static String dataPath() {
        return System.getProperty("stub.data", "stubs/server/data.json");
    }

    static void log(String s) {
        System.out.println("[server] " + s);
    }

    private static synchronized Api api() {
        return api;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String sub = path.startsWith("/baby-api/") ? path.substring("/baby-api".length()) : path;
            if (sub.startsWith("/img/")) {
                send(ex, 200, "image/png", placeholderPng(sub));
            } else if (sub.startsWith("/files/")) {
                byte[] b = api().upload(sub.substring("/files/".length()));
                send(ex, 200, b != null ? imageType(sub) : "image/png", b != null ? b : placeholderPng(sub));
            } else if (sub.startsWith("/apk/")) {
                send(ex, 200, "application/vnd.android.package-archive", "stand-in apk".getBytes(StandardCharsets.UTF_8));
            } else if (!path.startsWith("/baby-api/")) {
                String html = "<html><head><meta charset='utf-8'></head><body><p>" + path + "</p></body></html>";
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                Req r = parse(ex, sub);
                Api.Result res = api().handle(r);
                log(r.method + " " + sub + " " + r.p + (res.error == null ? " -> ok" : " -> " + res.error));
                send(ex, res.http, "application/json;charset=utf-8", res.body.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- envelopes: both readings of the app (success/code/msg/data and status/msg/data) ----

    static String ok(JsonElement data, JsonObject extra) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("status", 1);
        o.addProperty("code", 1);
        o.addProperty("msg", "ok");
        o.add("data", data);
        if (extra != null) extra.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return GSON.toJson(o);
    }

    static String fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("status", 0);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("data", "");
        return GSON.toJson(o);
    }

    // ---- request parsing: query string, url-encoded form, multipart ----

    static class Part {
        final String filename;
        final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    static class Req {
        String method, path, token;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
    }

    private static Req parse(HttpExchange ex, String sub) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = sub;
        r.token = ex.getRequestHeaders().getFirst("Authorization");
        decodeForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type, r);
        } else if (body.length > 0) {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    private static void decodeForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String type, Req r) {
        String boundary = null;
        for (String t : type.split(";")) {
            t = t.trim();
            if (t.startsWith("boundary=")) boundary = t.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            pos += delim.length;
            if (pos + 1 >= body.length || (body[pos] == '-' && body[pos + 1] == '-')) return;
            pos += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headEnd < 0) return;
            String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            int start = headEnd + 4, end = indexOf(body, next, start);
            if (end < 0) return;
            byte[] content = java.util.Arrays.copyOfRange(body, start, end);
            String name = headerParam(head, "name"), filename = headerParam(head, "filename");
            if (name != null) {
                if (filename != null) r.files.put(name, new Part(filename, content));
                else r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String imageType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : n.endsWith(".gif") ? "image/gif"
                : n.endsWith(".webp") ? "image/webp" : "image/png";
    }

    // ---- placeholder pictures: a disc of a colour picked from the name, made in code ----

    static synchronized byte[] placeholderPng(String name) {
        int h = name.hashCode();
        int rgb = ((160 + (h & 0x3F)) << 16) | ((150 + ((h >> 6) & 0x3F)) << 8) | (150 + ((h >> 12) & 0x3F));
        return PNG_CACHE.computeIfAbsent(rgb, c -> png(240, 160, c));
    }

    private static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) { // one solid disc of the colour on a light ground
                int c = (x - w / 2) * (x - w / 2) + (y - h / 2) * (y - h / 2) < h * h / 9 ? rgb : 0xF2F2F2;
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0)
                .put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
