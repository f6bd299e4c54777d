/*
 * Handles the what=102 message that PollingTask sends every two minutes for type 2. When
 * popupShown allows, it sends the product id from arg1 with type 2 to the server. The flag is
 * cleared first, so later polls are skipped until SeaGoodsHttpHandler sets it again.
 */
package com.prirenia.itsmine.fragment;

import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;

class SeaGoodsHandler extends Handler {
    final SeaGoodsFragment fragment;

    SeaGoodsHandler(SeaGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 102:
                if (fragment.popupShown) {
                    fragment.popupShown = false;
                    /*发送更新提醒*/
                    fragment.sortOrder = msg.arg1;
                    new AsyncHttpClient().get("http://api.mall.example/api/Malls/?idAndType=" + fragment.sortOrder + "%262", new SeaGoodsHttpHandler(this));
                }
                break;
        }
    }
}
