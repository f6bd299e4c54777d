/*
 * Timer task that clears the static HomeTabActivity.backPressed flag when it runs. It runs on the
 * timer's own thread.
 */
package com.prirenia.itsmine.activity;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {
    final HomeTabActivity homeActivity;
    ResetFlagTask(HomeTabActivity activity){
        this.homeActivity = activity;
    }
    @Override
    public void run() {
        HomeTabActivity.backPressed = false;
    }
}
