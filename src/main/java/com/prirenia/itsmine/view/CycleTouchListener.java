package com.prirenia.itsmine.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 轮播触摸监听: auto scroll pauses while the banner is touched and resumes on release.
 */
class CycleTouchListener implements View.OnTouchListener {
    final ImageCycleView cycleView;
    CycleTouchListener(ImageCycleView view) {
        cycleView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // CANCEL resumes too, or a gesture taken over by a parent would leave the banner
            // stopped.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cycleView.startAutoScroll();
                break;
            // DOWN and every MOVE stop it, so it stays paused for the whole touch.
            default:
                cycleView.stopAutoScroll();
                break;
        }
        // Not consumed, so the pager still handles the swipe.
        return false;
    }
}
