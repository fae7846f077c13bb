package com.cmcc.wificity.stub;

import com.cmcc.wificity.guahao.request.BaseRequest;
import com.cmcc.wificity.plus.core.utils.des.Base64;
import com.cmcc.wificity.plus.core.utils.des.DesBase64Tool;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the hospital registration server and the ad server: one HTTP server on 127.0.0.1
 * and a free port, in the same JVM. It decrypts the DES bodies (or reads the plain JSON, form or
 * query), dispatches on {@code service_name} (or on the action named in the path), and computes
 * every answer from the data file ({@code -Dguahao.data}, default stubs/data.json) and what it has
 * been sent. Starting it points the program at it through the {@code guahao.server} setting.
 */
public final class StubServer {
    /** One operation of the server: the answer (a JSONObject, JSONArray or String) to a request. */
    public interface Op {
        Object answer(StubRequest request) throws Exception;
    }

    /** The paths the servers answer on (the code's URLs and the payment page); others are 404. */
    private static final java.util.List<String> PATHS = java.util.Arrays.asList("/ads/api", "/registration/service.action",
            "/cqCityAppFM/phoneRegist/phoneRegistAction.action", "/cqCityAppFM/phoneRegist/phoneRegistPayAction.action",
            "/cqCityAppFM/userInfo/keepUserInfoAction!getUserInfo.action",
            "/cqCityAppFM/userInfo/keepUserInfoAction!keepUserInfo.action", "/cqCityAppFM/pay/payAction!payOrder.action");

    public final JSONObject data;
    private final Map<String, Op> ops = new HashMap<String, Op>();
    private final HttpServer http;

    private StubServer(JSONObject data) throws IOException {
        this.data = data;
        AdOps.register(this);
        HomeOps.register(this);
        BookingOps.register(this);
        OrderOps.register(this);
        FastOps.register(this);
        HealthOps.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the data file at the path (null: -Dguahao.data or stubs/data.json). */
    public static StubServer start(String dataPath) throws IOException {
        String path = dataPath != null ? dataPath : System.getProperty("guahao.data", "stubs/data.json");
        try {
            StubServer server = new StubServer(new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)));
            System.setProperty(BaseRequest.SERVER_PROPERTY, server.url());
            return server;
        } catch (org.json.JSONException e) {
            throw new IOException("bad data file " + path, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        System.clearProperty(BaseRequest.SERVER_PROPERTY);
    }

    public void register(String name, Op op) {
        ops.put(name, op);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            StubRequest request = read(exchange);
            Op op = ops.get(request.name);
            if (op == null || !PATHS.contains(request.path)) {
                status = 404;
                body = "no such service: " + request.name;
            } else {
                synchronized (this) {
                    body = String.valueOf(op.answer(request));
                }
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private StubRequest read(HttpExchange exchange) throws Exception {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String text = bytes.toString("UTF-8").trim();
        String path = exchange.getRequestURI().getPath();
        JSONObject params = new JSONObject();
        addForm(params, exchange.getRequestURI().getRawQuery());
        if (text.startsWith("{")) {
            merge(params, new JSONObject(text));
        } else if (text.length() > 0) {
            String plain = DesBase64Tool.decrypt(text, Base64.KEY);
            if (plain != null && plain.trim().startsWith("{")) {
                merge(params, new JSONObject(plain));
            } else {
                addForm(params, text);
            }
        }
        String name = params.optString("service_name", "");
        if (name.length() == 0) {
            int bang = path.lastIndexOf('!');
            name = bang >= 0 ? path.substring(bang + 1).replace(".action", "") : path;
        }
        return new StubRequest(this, path, exchange.getRequestMethod(), name, params);
    }

    private static void addForm(JSONObject params, String form) throws Exception {
        if (form == null || form.length() == 0) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void merge(JSONObject into, JSONObject from) throws Exception {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }
}
