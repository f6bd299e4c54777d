package com.prirenia.itsmine.utils;

final class FetchThread extends Thread {

    final String firstArg;
    final String secondArg;
    final HttpUtils.ResultCallback callback;
    FetchThread(String firstArg, String secondArg, HttpUtils.ResultCallback callback){

        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.callback = callback;

    }
    @Override
    public void run() {

        try {
            String result = HttpUtils.fetch(firstArg,secondArg);
            if (this.callback != null) {
                this.callback.onResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
