/*
 * Click handler that moves the activity's web view forward one entry in its history.
 */
package com.prirenia.itsmine.activity.base;

import android.view.View;

class ForwardClickListener implements View.OnClickListener{
    final WebviewActivity activity;
    ForwardClickListener(WebviewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.webView.goForward();
    }
}
