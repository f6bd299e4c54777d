package com.prirenia.itsmine.activity.base;

import android.view.View;

/**
 * Reloads the current page in the web view.
 */
class RefreshClickListener implements View.OnClickListener {
    final WebviewActivity activity;
    RefreshClickListener(WebviewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.webView.reload();
    }
}
