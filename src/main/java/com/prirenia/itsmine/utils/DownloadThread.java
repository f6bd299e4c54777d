/*
 * Background worker that downloads the APK from the updater's URL while feeding progress into the
 * dialog, then waits three seconds, passes the file to installApk and dismisses the dialog.
 */
package com.prirenia.itsmine.utils;

import android.app.ProgressDialog;
import android.os.Message;

import java.io.File;

class DownloadThread extends Thread {

    final UpdateManager updater;
    final ProgressDialog progressDialog;

    DownloadThread(UpdateManager updater,ProgressDialog progressDialog) {
        this.updater = updater;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {

            LogUtils.errorWithTag("ApkVersionInfo--->", updater.apkUrl);
            File file = ApkDownloader.downloadApk(updater.apkUrl.trim(), progressDialog);
            sleep(3000);
            updater.installApk(file);
            progressDialog.dismiss();

        } catch (Exception e) {
            // Any failure posts code 4 to updater.handler instead of touching the UI from this
            // thread, and the dialog stays open.
            Message msg = new Message();
            msg.what = 4;
            updater.handler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
