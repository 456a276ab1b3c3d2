/*
 * Sends form-encoded API requests on a cached thread pool and delivers the result through
 * HttpCallback on the main thread. request copies the caller's params, adds the stored uid and
 * token from SpUtils, and joins baseUrl with the path; send does the blocking HTTP exchange. init
 * must run before any request, since baseUrl starts null and the URL would otherwise begin with
 * "null".
 */
package com.common.sns.http;

import android.os.Handler;
import android.os.Looper;

import com.common.sns.callback.HttpCallback;
import com.common.sns.utils.SpUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the app's API requests: the base URL plus the path, the params plus the signed-in user's
 * uid and token as a form, off the main thread; the callback runs on the main thread.
 */
public class HttpManager {
    /**
     * Eagerly created singleton; baseUrl is shared by every request, so App.onCreate sets it once
     * at start.
     */
    private static final HttpManager instance = new HttpManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private String baseUrl;

    public static HttpManager getInstance() {
        return instance;
    }

    public void init(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void request(final HttpCallback callback, final String method, Map<String, ?> params, String path) {
        // Copies params so adding uid and token never changes the caller's map; a caller key named
        // uid or token is overwritten.
        final Map<String, Object> form = new HashMap<>(params);
        // Needs SpUtils.init first, else getInstance returns null; an empty string is sent when no
        // uid is stored.
        form.put("uid", SpUtils.getInstance().getString("user_uid", ""));
        form.put("token", SpUtils.getInstance().getString("user_token", ""));
        final String url = baseUrl + path;
        // A Handler on the main looper, so both callbacks run on the UI thread whatever thread
        // called request.
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = send(url, method, form);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // onFail gets the exception message, e.g. "HTTP 500" from send for a
                            // status other than 200.
                            callback.onFail(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Encodes the form, writes it as the request body and returns the whole response body as text,
     * or throws IOException.
     */
    private static String send(String url, String method, Map<String, Object> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> entry : form.entrySet()) {
            // Null values are left out entirely rather than sent as "null".
            if (entry.getValue() != null) {
                // The & goes before every pair but the first; keys and values are URL-encoded as
                // UTF-8, so {uid=7, token=a b} gives uid=7&token=a+b, in HashMap order.
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Upper-cased, so callers may pass "post".
            connection.setRequestMethod(method.toUpperCase());
            // Lets the body be written; it is written whatever the method.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Any status other than 200, other 2xx codes included, becomes an IOException.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                // The \A delimiter matches only at the start of input, so one next() reads the
                // whole stream; an empty body returns "".
                return in.useDelimiter("\\A").hasNext() ? in.next() : "";
            }
        } finally {
            // Runs on success and on failure, releasing the connection.
            connection.disconnect();
        }
    }
}
