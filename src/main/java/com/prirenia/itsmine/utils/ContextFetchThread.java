/*
 * Runs HttpUtils.doGet with the given context and key on a background thread and passes the
 * resulting string to the callback, if one was given.
 */
package com.prirenia.itsmine.utils;

import android.content.Context;

final class ContextFetchThread extends Thread {

    final Context context;
    final String key;
    final HttpUtils.ResultCallback callback;
    ContextFetchThread(Context context, String key, HttpUtils.ResultCallback callback){

        this.context = context;
        this.key = key;
        this.callback = callback;

    }
    @Override
    public void run() {

        // The callback runs on this worker thread; exceptions are only printed, so a failed
        // request never reaches the callback.
        try {
            String result = HttpUtils.doGet(this.context, this.key);
            if (this.callback != null) {
                this.callback.onResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
