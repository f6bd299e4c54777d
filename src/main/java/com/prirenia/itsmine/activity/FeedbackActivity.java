package com.prirenia.itsmine.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prirenia.itsmine.R;
import com.prirenia.itsmine.activity.base.BaseSwipebackActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Screen for sending feedback about this app.
 * Uses {@link FeedbackCloseListener}, {@link FeedbackSubmitListener}
 * and {@link FeedbackResponseHandler}.
 */

public class FeedbackActivity extends BaseSwipebackActivity {

    /**
     * view to submit feedback
     */
    Button submitButton = null;

    /**
     * icon button that closes this screen
     */
    TextView feedbackButton = null;

    /**
     * edit to get detail feedback
     */
    EditText detailEdit = null;

    /**
     * edit to get cell phone of user
     */
    EditText telEdit = null;

    /**
     * icon font for the back button
     */
    Typeface iconTypeface = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);

        iconTypeface = Typeface.createFromAsset(getAssets(), "ux_iconfont/iconfont.ttf");

        // The back button is an icon glyph, so it needs the icon font and a larger size than plain
        // text.
        feedbackButton = (TextView)findViewById(R.id.feed_back_btn);
        feedbackButton.setTypeface(iconTypeface);
        feedbackButton.setTextSize(23);

        // initViews looks up the same button again; the listener below is set after it, so it
        // attaches to that view.
        initViews();

        feedbackButton.setOnClickListener(new FeedbackCloseListener(this));
    }

    /**
     * initial views
     */
    private void initViews() {

        feedbackButton = (TextView) findViewById(R.id.feed_back_btn);
        submitButton = (Button) findViewById(R.id.feed_btn_submit);
        detailEdit = (EditText) findViewById(R.id.feed_edit_detail);
        telEdit = (EditText) findViewById(R.id.feed_edit_tel);

        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
    }

    void submitFeedback(String aUrl) {

        // The server reply is handled by FeedbackResponseHandler, which closes this screen only on
        // a "1" reply.
        new com.loopj.android.http.AsyncHttpClient().get(aUrl, new FeedbackResponseHandler(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-start call here is paired with the page-end call in onPause under the same page
        // name; keep both strings identical.
        MobclickAgent.onPageStart("意见反馈页面（FeedBKActivity）");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must use the same page name as onResume so the page session closes.
        MobclickAgent.onPageEnd("意见反馈页面（FeedBKActivity）");
        MobclickAgent.onPause(this);
    }
}
