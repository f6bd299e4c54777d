package com.prirenia.itsmine.view;

import android.database.DataSetObserver;

/**
 * Watches the wrapped adapter, so the loop adapter (and with it the pager) follows its changes.
 */
class CycleDataObserver extends DataSetObserver {
    final CycleViewPager.LoopPagerAdapter loopAdapter;
    CycleDataObserver(CycleViewPager.LoopPagerAdapter adapter, CycleViewPager pager) {
        // The pager is the one showing the loop adapter; notifying the loop adapter reaches it.
        loopAdapter = adapter;
    }

    @Override
    public void onChanged() {
        // Any change to the wrapped data is passed on as a full data-set change.
        loopAdapter.notifyDataSetChanged();
    }
}
