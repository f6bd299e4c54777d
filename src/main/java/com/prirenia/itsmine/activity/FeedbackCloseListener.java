/*
 * Click listener for the feedback screen's back icon; it finishes that activity, discarding
 * whatever was typed and sending nothing.
 */
package com.prirenia.itsmine.activity;

import android.view.View;

/**
 * closes the {@link FeedbackActivity} without sending feedback
 */
class FeedbackCloseListener implements View.OnClickListener {

    final FeedbackActivity feedbackActivity;

    FeedbackCloseListener(FeedbackActivity aFeedbackActivity) {
        feedbackActivity = aFeedbackActivity;
    }

    @Override
    public void onClick(View v) {
        feedbackActivity.finish();
    }
}
