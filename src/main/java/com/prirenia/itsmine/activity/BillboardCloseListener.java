/*
 * Click listener that finishes the billboard screen it was built with, returning the user to the
 * screen below it.
 */
package com.prirenia.itsmine.activity;

import android.view.View;

/**
 * closes the {@link BillboardActivity}
 */
class BillboardCloseListener implements View.OnClickListener {

    final BillboardActivity billboardActivity;

    BillboardCloseListener(BillboardActivity aBillboardActivity) {
        billboardActivity = aBillboardActivity;
    }

    @Override
    public void onClick(View v) {
        billboardActivity.finish();
    }
}
