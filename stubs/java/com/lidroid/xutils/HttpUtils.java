/*
 * Stand-in for xUtils' HttpUtils (HTTP), written from the app's callers (GoodsAdapter, BaseFragment):
 * the request runs on a background thread with HttpURLConnection, the callback on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
    private int connectTimeout = 15000;
    private final int readTimeout = 15000;

    public HttpUtils() {
    }

    /** @param connectTimeout connection timeout in milliseconds */
    public HttpUtils(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** Sets the connection timeout in milliseconds. */
    public void configTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** Accepted only: this stand-in keeps no cache, so every request goes to the server. */
    public void configCurrentHttpCacheExpiry(long expiry) {
    }

    /**
     * Sends the request; callBack gets the body (UTF-8 String) as result, or onFailure when the
     * connection fails or the status is not 2xx.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestCallBack<T> callBack) {
        final int connect = connectTimeout;
        final Handler main = new Handler(Looper.getMainLooper());
        // A new thread per request, unlike xUtils, which runs requests on a shared thread pool.
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod(method.name());
                conn.setConnectTimeout(connect);
                conn.setReadTimeout(readTimeout);
                int code = conn.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new HttpException("HTTP " + code + " " + conn.getResponseMessage());
                }
                @SuppressWarnings("unchecked")
                final ResponseInfo<T> info = new ResponseInfo<T>((T) readBody(conn.getInputStream()));
                main.post(() -> callBack.onSuccess(info));
            } catch (Exception e) {
                final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                main.post(() -> callBack.onFailure(error, error.getMessage()));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }

    private static String readBody(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
