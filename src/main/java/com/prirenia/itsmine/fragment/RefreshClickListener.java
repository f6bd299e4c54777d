/*
 * Handles a click on the popup button. It disables the button, shows the spinner, jumps to the top
 * and schedules RetryTask to call loadData one second later on a pool thread. When offline, what=3
 * goes to uiHandler at once and the button is enabled again; the scheduled reload still runs.
 */
package com.prirenia.itsmine.fragment;

import android.view.View;

import com.prirenia.itsmine.utils.NetworkUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class RefreshClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    RefreshClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The button is disabled so repeat clicks are ignored; AnimationEndListener enables it
        // again when the button's animation ends.
        fragment.popupButton.setEnabled(false);
        fragment.refreshLayout.setRefreshing(true);
        fragment.jumpToTop();
        // A new single-thread scheduler is made on every click; shut down, it ends after the task.
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
        scheduledExecutorService.schedule(new RetryTask(this), 1, TimeUnit.SECONDS);
        scheduledExecutorService.shutdown();
        try {
            if (!NetworkUtils.checkNetwork(fragment.getActivity(), fragment.baseLayout)) {
                fragment.uiHandler.sendEmptyMessage(3);
                fragment.popupButton.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
