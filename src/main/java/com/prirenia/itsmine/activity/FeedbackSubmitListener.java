/*
 * Validates the feedback text on click and, when it passes, hands a GET URL to
 * FeedbackActivity.submitFeedback. The detail and the phone number are read from the activity's
 * two edit fields.
 */
package com.prirenia.itsmine.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Checks the length of the feedback text and submits it
 * together with the phone number.
 */
class FeedbackSubmitListener implements View.OnClickListener {

    final FeedbackActivity feedbackActivity;
    FeedbackSubmitListener(FeedbackActivity aFeedbackActivity) {
        feedbackActivity = aFeedbackActivity;
    }

    @Override
    public void onClick(View v) {
        String feedbackDetail = feedbackActivity.detailEdit.getText().toString();
        String cellPhoneNum = feedbackActivity.telEdit.getText().toString();

        String encodedDetail = "";
        String encodedPhone = "";

        // If encoding throws, any value not yet encoded stays an empty string and the URL is still
        // built with it.
        try {
            encodedDetail = URLEncoder.encode(feedbackDetail, "UTF-8");
            encodedPhone = URLEncoder.encode(cellPhoneNum, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // %26 is an encoded '&', so the detail and the phone travel inside one parms value rather
        // than as two query parameters.
        final String url = "http://api.deals.example/api/CustomerInfos/?parms=" + encodedDetail
                + "%26" + encodedPhone;
        Log.e("FeedBackActivity--->", "" + url);

        // Length rules on the detail text: 0 characters asks for input, 1 to 4 asks for more, 5 to
        // 99 submits, and 100 or more reports the limit. For example, 3 characters fall through to
        // the final else.
        if (feedbackActivity.detailEdit.length() == 0) {
            Toast.makeText(feedbackActivity, "请输入您的建议", Toast.LENGTH_SHORT).show();
        }
        else if (feedbackActivity.detailEdit.length() >= 5) {
            if (feedbackActivity.detailEdit.length() < 100) {
                feedbackActivity.submitFeedback(url);
            }
            else {
                Toast.makeText(feedbackActivity, "字数超出限制！", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(feedbackActivity, "请您多写点吧！", Toast.LENGTH_SHORT).show();
        }
    }
}
