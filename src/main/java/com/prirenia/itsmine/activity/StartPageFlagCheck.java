/*
 * Runnable that picks the start page's next step from a stored flag. When the flag is false, it
 * hides the start image and posts message 101 so the guide pages are built. Otherwise it goes
 * straight home.
 */
package com.prirenia.itsmine.activity;

import android.view.View;

import java.util.Map;

class StartPageFlagCheck implements Runnable {

    final StartPgActiviy startPage;
    StartPageFlagCheck(StartPgActiviy activity){
        startPage = activity;
    }

    public void run() {
        Map<String, Boolean> map = startPage.pageRecorder.getFlagMap(1, "startpage");
        // The map must hold a "flag" entry, because the value is unboxed into a primitive here.
        boolean flag = map.get("flag");
        if (!flag) {
            startPage.startImage.setVisibility(View.GONE);
            startPage.delayHandler.sendEmptyMessage(101);
        } else {
            startPage.goHome();
        }

    }
}
