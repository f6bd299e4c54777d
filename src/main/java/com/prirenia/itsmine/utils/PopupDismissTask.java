/*
 * Closes whatever popup PopupUtils holds at the moment this runs, and ignores any error from
 * dismiss.
 */
package com.prirenia.itsmine.utils;

final class PopupDismissTask implements Runnable {

    @Override
    public void run() {
        if (PopupUtils.popup != null && PopupUtils.popup.isShowing()) {
            try {
                PopupUtils.popup.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
