/*
 * Closes one given popup when it runs. PopupUtils posts it with a delay.
 */
package com.prirenia.itsmine.utils;

import android.widget.PopupWindow;

final class DelayedPopupDismissTask implements Runnable {

    private final PopupWindow window;

    DelayedPopupDismissTask(PopupWindow window) {
        this.window = window;
    }

    public void run() {
        // The window is null when showPopup failed before it ever made a popup, and it may already
        // have been closed.
        if (window != null && window.isShowing()) {
                window.dismiss();
        }
    }
}
