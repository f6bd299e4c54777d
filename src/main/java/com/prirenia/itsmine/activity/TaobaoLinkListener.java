/*
 * Click listener on the detail screen that opens ApiEndpoints.TAOBAO_SHARE_URL in WebviewActivity
 * through the "URL" extra.
 */
package com.prirenia.itsmine.activity;

import android.content.Intent;
import android.view.View;

import com.prirenia.itsmine.activity.base.WebviewActivity;
import com.prirenia.itsmine.api.ApiEndpoints;

/**
 * Opens a fixed Taobao link from {@link com.prirenia.itsmine.activity.DetailActivity}
 * in {@link WebviewActivity}.
 */
class TaobaoLinkListener implements View.OnClickListener {

    final DetailActivity detailActivity;

    TaobaoLinkListener(DetailActivity aDetailActivity) {
        detailActivity = aDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // The click does nothing while navItem is null. When it is set, its content does not
        // affect the link, which is the same constant for every item.
        if (detailActivity.navItem != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("URL", ApiEndpoints.TAOBAO_SHARE_URL);
            intent.setClass(detailActivity, WebviewActivity.class);
            detailActivity.startActivity(intent);
        }
    }
}
