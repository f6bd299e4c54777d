package com.prirenia.itsmine.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.prirenia.itsmine.api.ApiEndpoints;

import java.io.File;

/**
 * Asks the server for a newer APK, offers it, downloads it and starts its install.
 * Messages to the handler: 0 no update, 1 update found (apkUrl set), 2 no answer, 4 download failed.
 */
public class UpdateManager {

    final Context context;
    final UpdateMessageHandler handler;
    final String tag = "UpdateManager";
    /**
     * Written by the check thread just before message 1 is sent, and read after it when
     * downloading.
     */
    String apkUrl;
    boolean showNoUpdateToast;

    public UpdateManager(Context context) {
        this.context = context;
        this.handler = new UpdateMessageHandler(this);
    }

    /**
     * Whether a check that finds no update says so.
     */
    public void setShowNoUpdateToast(boolean showNoUpdateToast) {
        this.showNoUpdateToast = showNoUpdateToast;
    }

    /**
     * Checks for an update on a background thread. The server answers with the new APK's url,
     * or "null" when there is none.
     */
    public void checkUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The installed version code is appended to the url, so the server answers
                // relative to it.
                String result = HttpUtils.doGet(context,
                        ApiEndpoints.APK_VERSION_URL + VersionUtils.getVersionCode(context));
                if (result == null) {
                    handler.sendEmptyMessage(2);
                } else if (result.trim().equals("null")) {
                    handler.sendEmptyMessage(0);
                } else {
                    // Trimmed so a trailing newline in the answer does not end up in the download
                    // url.
                    apkUrl = result.trim();
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    void showUpdateDialog() {
        new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage("发现新版本，是否下载更新？")
                .setPositiveButton("确定", new DownloadConfirmListener(this))
                .setNegativeButton("取消", new CancelClickListener(this))
                .show();
    }

    void startDownload() {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        // The download runs off the main thread; the dialog is shown first so the download has a
        // dialog to report progress to.
        new DownloadThread(this, pd).start();
    }

    void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Starting an activity from a context that is not an Activity requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
