/*
 * Reads the plain-text reply to the inland update check. "True" shows the new-goods popup and
 * leaves popupShown false. "False" or a failed request sets the flag to true, so the next poll may
 * ask again. Any other body leaves the flag false, as InlandHandler set it.
 */
package com.prirenia.itsmine.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class InlandHttpHandler extends AsyncHttpResponseHandler {
    final InlandHandler outer;

    InlandHttpHandler(InlandHandler outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String s = new String(responseBody);
        if (s.equals("True")) {
            outer.fragment.popupShown = false;
            /*true 刷新 false 不刷新*/
            outer.fragment.showPopup("国内特价有新商品推荐 点击查看");
        } else if (s.equals("False")) {
            outer.fragment.popupShown = true;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        /*响应失败*/
        outer.fragment.popupShown = true;
    }
}
