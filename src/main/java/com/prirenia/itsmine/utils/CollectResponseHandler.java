/*
 * Handles an asynchronous HTTP reply by showing a popup of 80 by 80 dp anchored at the given view.
 * A body equal to the text "1" shows the caller's message; any other body, and any failed request,
 * shows R.string.t_coll_fil.
 */
package com.prirenia.itsmine.utils;

import android.content.Context;
import android.view.View;

import com.prirenia.itsmine.R;

import cz.msebera.android.httpclient.Header;

final class CollectResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final Context context;
    final View view;
    /**
     * A resource id that is passed to PopupUtils in the same slot as R.string.t_coll_fil.
     */
    final int successMessageId;
    CollectResponseHandler(Context context, final View view, int successMessageId){

        this.context = context;
        this.view = view;
        this.successMessageId = successMessageId;

    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is decoded with the platform default charset, so a reply such as "1" followed
        // by a newline counts as a failure.
        String result = new String(responseBody);

        if (result.equals("1")) {
            PopupUtils.showPopup(this.context, this.view,
                    this.successMessageId,
                    DimenUtils.dpToPx(this.context, 80f),
                    DimenUtils.dpToPx(this.context, 80f));
        } else {
            PopupUtils.showPopup(this.context, this.view,
                    R.string.t_coll_fil,
                    DimenUtils.dpToPx(this.context, 80f),
                    DimenUtils.dpToPx(this.context, 80f));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        PopupUtils.showPopup(this.context, this.view,
                R.string.t_coll_fil,
                DimenUtils.dpToPx(this.context, 80f),
                DimenUtils.dpToPx(this.context, 80f));
    }
}
