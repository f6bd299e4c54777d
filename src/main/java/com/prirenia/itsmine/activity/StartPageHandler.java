/*
 * Handler to which the start page posts numbered messages. Codes 0 and 1 swap the skip text and
 * the guide button in each direction, 101 builds the guide pages, and any other code is ignored.
 */
package com.prirenia.itsmine.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Uses the no-argument Handler constructor, so messages are handled on the looper of the thread
 * that creates it.
 */
class StartPageHandler extends Handler {
    final StartPgActiviy startPage;
    StartPageHandler(StartPgActiviy activity){
        startPage = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: // last guide page reached
                startPage.guideSkipText.setVisibility(View.GONE);
                startPage.guideButton.setVisibility(View.VISIBLE);
                break;
            case 1: // left the last guide page
                startPage.guideSkipText.setVisibility(View.VISIBLE);
                startPage.guideButton.setVisibility(View.GONE);
                break;
            case 101: // show the guide pages
                startPage.initGuidePages();
                break;
            default:
                break;
        }
    }
}
