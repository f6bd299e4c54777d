package com.prirenia.itsmine.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirenia.itsmine.activity.base.WebviewActivity;

/**
 * Opens links clicked in the detail web view
 * in {@link WebviewActivity} instead of loading them here
 */
class DetailWebViewClient extends WebViewClient {

    final DetailActivity detailActivity;

    DetailWebViewClient(DetailActivity aDetailActivity) {
        detailActivity = aDetailActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Intent intent = new Intent(detailActivity, WebviewActivity.class);
        intent.putExtra("URL", url);
        detailActivity.startActivity(intent);
        // Returning true stops this web view loading the link itself.
        return true;
    }
}
