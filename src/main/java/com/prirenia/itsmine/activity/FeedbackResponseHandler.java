/*
 * Reports the outcome of a feedback request started by FeedbackActivity.submitFeedback as a short
 * toast.
 */
package com.prirenia.itsmine.activity;

import android.widget.Toast;

import cz.msebera.android.httpclient.Header;

/**
 * Callback of {@link FeedbackActivity} to deal
 * with response of feedback submission.
 * and show on UI correspondingly
 */
class FeedbackResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final FeedbackActivity feedbackActivity;
    FeedbackResponseHandler(FeedbackActivity aFeedbackActivity) {
        feedbackActivity = aFeedbackActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String data = new String(responseBody);
        // Only a body of exactly "1" counts as accepted and closes the feedback screen. Any other
        // body, even with HTTP success, shows the failure toast and keeps the screen open so the
        // text can be sent again.
        if (data.equals("1")) {

            Toast.makeText(feedbackActivity, "意见提交成功", Toast.LENGTH_SHORT).show();
            feedbackActivity.finish();
        }
        else {

            Toast.makeText(feedbackActivity, "提交失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                 Throwable error) {
        // Reached on a network error or a failing status code; the screen stays open with its
        // text.
        Toast.makeText(feedbackActivity, "网络不稳定，稍后重试", Toast.LENGTH_SHORT).show();
    }
}
