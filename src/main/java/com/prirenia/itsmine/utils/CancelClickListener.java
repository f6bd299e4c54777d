/*
 * Dialog button listener that keeps an UpdateManager reference; its click handler takes no action.
 */
package com.prirenia.itsmine.utils;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final UpdateManager updater;

    CancelClickListener(UpdateManager updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
