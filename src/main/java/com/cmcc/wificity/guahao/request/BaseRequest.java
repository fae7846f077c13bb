package com.cmcc.wificity.guahao.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cylalix.afinal.a.d;
import com.cylalix.afinal.parser.AbstractParser;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The one request base of the project: sends a body (or a GET) to the registration server in the
 * background and hands the parsed answer to {@link #callback} on the main thread: b() first, then
 * a(value) or a(message), then a().
 * <p>
 * The system property {@code guahao.server} (e.g. {@code http://127.0.0.1:8123}) replaces the
 * scheme, host and port of every URL; unset, the code's addresses stand.
 */
public abstract class BaseRequest<T> {
    public static final String SERVER_PROPERTY = "guahao.server";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Requests sent whose answers are not yet posted to the main thread (Screen.settle waits for them). */
    public static final AtomicInteger PENDING = new AtomicInteger();

    protected final Context context;
    protected final String url;
    public d<T> callback;

    public BaseRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /** The parser of this request's answer. */
    protected abstract AbstractParser createParser();

    public void setCallback(d<T> callback) {
        this.callback = callback;
    }

    public void post(HttpEntity entity) {
        send("POST", entity, null);
    }

    /** Posts the body; {@code type} is its content type, or a charset such as "UTF-8". */
    public void post(HttpEntity entity, String type) {
        send("POST", entity, type);
    }

    public void execute(HttpEntity entity, String type) {
        send("POST", entity, type);
    }

    public void get() {
        send("GET", null, null);
    }

    /** The URL with scheme, host and port taken from the {@code guahao.server} setting. */
    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0) {
            return url;
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        String rest = path < 0 ? "" : url.substring(path);
        return server.endsWith("/") ? server.substring(0, server.length() - 1) + rest : server + rest;
    }

    private void send(final String method, final HttpEntity entity, final String type) {
        final d<T> cb = callback;
        if (cb != null) {
            cb.b();
        }
        PENDING.incrementAndGet();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object value = null;
                String error = null;
                try {
                    String answer = fetch(method, entity, type);
                    value = createParser().parseAnswer(answer);
                    if (value == null) {
                        error = "数据解析失败";
                    }
                } catch (IOException e) {
                    error = "网络不给力哦！";
                }
                deliver(cb, value, error);
                PENDING.decrementAndGet();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(final d<T> cb, final Object value, final String error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (error == null) {
                    ((d<Object>) (d<?>) cb).a(value);
                } else {
                    cb.a(error);
                }
                cb.a();
            }
        });
    }

    private String fetch(String method, HttpEntity entity, String type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setRequestMethod(method);
        try {
            if (entity != null) {
                connection.setDoOutput(true);
                String contentType = entity.getContentType() != null ? entity.getContentType().getValue() : null;
                if (type != null) {
                    contentType = type.contains("/") ? type : "text/plain; charset=" + type;
                }
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type", contentType);
                }
                OutputStream out = connection.getOutputStream();
                entity.writeTo(out);
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
