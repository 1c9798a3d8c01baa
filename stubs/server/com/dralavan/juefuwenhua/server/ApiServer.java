// The API server stand-in (the app's own server can't be had): a JDK HTTP server that answers the
// paths the app calls with the envelope {"error_no","error_msg","data"}, from the state in Store.
package com.dralavan.juefuwenhua.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Routes by path alone, whatever the host: doubled slashes count as one, a trailing "?" and the
 * query are no part of it, and case doesn't matter ("api/Auth/login_new?" and "/api/auth/login_new"
 * are one route). Parameters are the query string and a form body merged. A handler returns the
 * data (a JsonElement, a List of them, any Gson-able object, or null), a {@link Page}, or throws
 * {@link ApiError}.
 * In the data, text starting with "files/" becomes an absolute address on this server, where GET
 * /files/NAME serves {@link Store#file(String)}. Calls are handled one at a time.
 */
public final class ApiServer {
    /** What a path does. */
    public interface Handler {
        Object handle(ApiCall call);
    }

    /** A handler's answer that goes out as an HTML page (a WebView's), not in the envelope. */
    public static final class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A success's error_msg on the paths whose screens show it; other successes answer "". */
    private static final Map<String, String> SUCCESS_MESSAGES = new HashMap<>();

    static {
        SUCCESS_MESSAGES.put(normalize("api/PublicApi/getSmsCode"), "验证码获取成功");
        SUCCESS_MESSAGES.put(normalize("api/Auth/lookPwd"), "密码重置成功");
        SUCCESS_MESSAGES.put(normalize("api/Anchor/anchor_apply"), "申请已提交，请等待审核");
        SUCCESS_MESSAGES.put(normalize("api/PlayBack/delplay"), "删除成功");
    }

    private final HttpServer mHttp;
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final List<ApiCall> mCalls = new ArrayList<>();

    private ApiServer(HttpServer http) {
        mHttp = http;
        AccountApi.register(this);
        CommonApi.register(this);
        LiveApi.register(this);
        MoneyApi.register(this);
        ProfileApi.register(this);
        HeadlineApi.register(this);
        ShopApi.register(this);
        LiveRoomApi.register(this);
        VideoApi.register(this);
        EducationApi.register(this);
    }

    /** Starts a server on the port of 127.0.0.1 (0: a free one). */
    public static ApiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            final ApiServer server = new ApiServer(http);
            http.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "api-server");
                t.setDaemon(true);
                return t;
            }));
            http.createContext("/", server::serve);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("Can't listen on port " + port, e);
        }
    }

    /** Such as http://127.0.0.1:8765, the value for the juefu.server setting. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort();
    }

    public void stop() {
        mHttp.stop(0);
    }

    /** Maps a path (as the app writes it, e.g. "api/Auth/login_new?") to its handler. */
    public void route(String path, Handler handler) {
        mRoutes.put(normalize(path), handler);
    }

    /** The calls received on a path so far, oldest first. */
    public synchronized List<ApiCall> calls(String path) {
        List<ApiCall> found = new ArrayList<>();
        for (ApiCall call : mCalls) {
            if (call.path().equals(normalize(path))) {
                found.add(call);
            }
        }
        return found;
    }

    /** Forgets the calls received so far. */
    public synchronized void clearCalls() {
        mCalls.clear();
    }

    static String normalize(String path) {
        int query = path.indexOf('?');
        String p = (query < 0 ? path : path.substring(0, query)).replaceAll("/+", "/");
        return p.replaceAll("^/|/$", "").toLowerCase(Locale.ROOT);
    }

    private void serve(HttpExchange exchange) throws IOException {
        // As sent: a path starting "//" would otherwise be read as a host.
        String target = exchange.getRequestURI().toString();
        String path = normalize(target);
        if (path.startsWith("files/")) {
            byte[] file = Store.file(path.substring("files/".length()));
            send(exchange, file == null ? 404 : 200, contentType(path), file == null ? new byte[0] : file);
            return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        Map<String, String> params = new HashMap<>();
        parseForm(target.contains("?") ? target.substring(target.indexOf('?') + 1) : null, params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        ApiCall call = new ApiCall(path, params, host == null ? getBaseUrl() : "http://" + host);
        synchronized (this) {
            mCalls.add(call);
        }
        Handler handler = mRoutes.get(path);
        if (handler == null) {
            System.err.println("API server stand-in: no route for " + path);
            send(exchange, 404, "text/plain", ("No route: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            Object data = handler.handle(call);
            if (data instanceof Page) {
                send(exchange, 200, "text/html; charset=utf-8", ((Page) data).html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            envelope.addProperty("error_no", 0);
            envelope.addProperty("error_msg", SUCCESS_MESSAGES.getOrDefault(path, ""));
            envelope.add("data", withUrls(data instanceof JsonElement ? ((JsonElement) data).deepCopy() : GSON.toJsonTree(data), call));
        } catch (ApiError e) {
            envelope.addProperty("error_no", e.code);
            envelope.addProperty("error_msg", e.getMessage());
            envelope.add("data", new JsonPrimitive(""));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** Text starting with "files/" becomes this server's address of the file. */
    private static JsonElement withUrls(JsonElement data, ApiCall call) {
        if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString() && data.getAsString().startsWith("files/")) {
            return new JsonPrimitive(call.url(data.getAsString()));
        } else if (data.isJsonArray()) {
            JsonArray array = data.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, withUrls(array.get(i), call));
            }
        } else if (data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                e.setValue(withUrls(e.getValue(), call));
            }
        }
        return data;
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!key.isEmpty()) {
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String contentType(String path) {
        if (path.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the stand-in alone: java ... ApiServer [port] (default 8765); stops with Ctrl-C. */
    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("API server stand-in listening on " + server.getBaseUrl()
                + " (run the app with -Djuefu.server=" + server.getBaseUrl() + "); SMS codes show here.");
        Thread.currentThread().join();
    }
}
