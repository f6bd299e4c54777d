package com.prirenia.itsmine.activity.base;

import android.content.Intent;
import android.net.Uri;

/**
 * Hands a download started in the web view to the system.
 */
class DownloadListener implements android.webkit.DownloadListener {
    final WebviewActivity activity;
    DownloadListener(WebviewActivity activity){
        this.activity = activity;
    }

    /**
     * Only the url is passed on; the system picks the app that views it, outside the web view.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
