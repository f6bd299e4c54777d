/*
 * Click handler that closes the web view activity by finishing it.
 */
package com.prirenia.itsmine.activity.base;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WebviewActivity activity;

    CloseClickListener(WebviewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
