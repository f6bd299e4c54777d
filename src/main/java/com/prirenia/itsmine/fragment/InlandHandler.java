/*
 * Handles the what=101 message that PollingTask sends every two minutes for type 1. If popupShown
 * allows, it sends the product id from arg1 with type 1 to the server. The flag is cleared first,
 * so later polls are skipped until InlandHttpHandler sets it again.
 */
package com.prirenia.itsmine.fragment;

import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;

class InlandHandler extends Handler {
    final InlandFragment fragment;

    InlandHandler(InlandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 101:
                if (fragment.popupShown) {
                    fragment.popupShown = false;
                    /*发送更新提醒*/
                    fragment.sortOrder = msg.arg1;
                    new AsyncHttpClient().get("http://api.mall.example/api/Malls/?idAndType=" + fragment.sortOrder + "%261", new InlandHttpHandler(this));
                }
                break;
        }
    }
}
