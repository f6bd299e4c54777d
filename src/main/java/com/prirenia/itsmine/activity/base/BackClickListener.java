/*
 * Click handler that steps the activity's web view back one entry in its history.
 */
package com.prirenia.itsmine.activity.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebviewActivity activity;
    BackClickListener(WebviewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.goBack();
    }
}
