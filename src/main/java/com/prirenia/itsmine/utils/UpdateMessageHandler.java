/*
 * Turns numeric codes from the update work into UI actions on the handler's thread. Code 0 shows a
 * no-update toast only when showNoUpdateToast is set, 1 opens the update dialog, 2 shows a
 * server-timeout toast and 4 shows a download-failed toast.
 */
package com.prirenia.itsmine.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateMessageHandler extends Handler {

    final UpdateManager updater;

    UpdateMessageHandler(UpdateManager updater) {
        this.updater = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other code, including 3, is ignored.
        switch (msg.what) {
            case 0:
                if (updater.showNoUpdateToast) {
                    Toast.makeText(updater.context.getApplicationContext(), "不需要更新", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;

            case 1:
                updater.showUpdateDialog();
                break;
            case 2:
                Toast.makeText(updater.context.getApplicationContext(), "获取服务器超时", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(updater.context.getApplicationContext(), "下载新版本失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
