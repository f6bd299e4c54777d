/*
 * Click listener that finishes the collection screen passed to its constructor, returning the user
 * to the previous screen.
 */
package com.prirenia.itsmine.activity;

import android.view.View;

/**
 * closes the {@link CollectActivity}
 */
class CollectCloseListener implements View.OnClickListener {

    final CollectActivity collectActivity;

    CollectCloseListener(CollectActivity aCollectActivity) {
        collectActivity = aCollectActivity;
    }

    @Override
    public void onClick(View v) {
        collectActivity.finish();
    }
}
