/*
 * Dialog button listener that logs the choice under the updater's tag and then starts the APK
 * download through UpdateManager.startDownload.
 */
package com.prirenia.itsmine.utils;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final UpdateManager updater;

    DownloadConfirmListener(UpdateManager updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtils.infoWithTag(updater.tag, "下载apk,更新");
        updater.startDownload();
    }
}
