/*
 * Runs HttpUtils.fetch with a URL and a query on a background thread and hands the result to the
 * optional callback on that thread; exceptions are printed and the callback is skipped.
 */
package com.prirenia.itsmine.utils;

final class FetchThread extends Thread {

    final String url;
    final String query;
    final HttpUtils.ResultCallback callback;
    FetchThread(String url, String query, HttpUtils.ResultCallback callback){

        this.url = url;
        this.query = query;
        this.callback = callback;

    }
    @Override
    public void run() {

        try {
            String result = HttpUtils.fetch(url,query);
            if (this.callback != null) {
                this.callback.onResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
