package com.prirenia.itsmine.utils;

import android.content.Context;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private HttpUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public interface ResultCallback {
        void onResult(String result);
    }

    /**
     * GET on the calling thread. Returns the body, or null on failure or a status other than 200.
     */
    public static String doGet(Context context, String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and each read give up after 5 s; a timeout lands in the catch and yields
            // null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // A redirect or error status returns null before any body is read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * GET of the url followed by its query, on the calling thread.
     */
    public static String fetch(String url, String query) {
        return doGet(null, url + query);
    }

    /**
     * Async GET; the answer "1" shows successMessage over the view, anything else a failure popup.
     */
    public static void sendRequest(Context context, View view, String url, int successMessage) {
        // Returns at once; the result arrives later through CollectResponseHandler.
        new AsyncHttpClient().get(url, new CollectResponseHandler(context, view, successMessage));
    }
}
