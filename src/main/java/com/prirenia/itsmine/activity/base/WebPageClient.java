/*
 * WebViewClient for WebviewActivity. It cancels loads that hit certificate errors and keeps only
 * http and https links inside the web view. After each page finishes, it colours the back and
 * forward buttons red or gray depending on whether the history allows that move.
 */
package com.prirenia.itsmine.activity.base;

import android.graphics.Color;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final WebviewActivity activity;
    WebPageClient(WebviewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onReceivedSslError(WebView view,
                                   SslErrorHandler handler, SslError error) {
        // Cancelling stops the load instead of continuing past the certificate error.
        handler.cancel();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        String cookies = CookieManager.getInstance().getCookie(url);
        // Only whether cookies exist is logged, never their value.
        Log.e("webpage", "Cookies = " + (cookies != null ? "<hidden>" : "null"));

        if (activity.webView.canGoBack()) {
            activity.backButton.setTextColor(Color.RED);
        } else {
            activity.backButton.setTextColor(Color.GRAY);
        }
        if (activity.webView.canGoForward()) {
            activity.forwardButton.setTextColor(Color.RED);
        } else {
            activity.forwardButton.setTextColor(Color.GRAY);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true for any other scheme, such as mailto: or tel:, means the web view does
        // not load it and nothing here handles it either.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        return true;
    }
}
