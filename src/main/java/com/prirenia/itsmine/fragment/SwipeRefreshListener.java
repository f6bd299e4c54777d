package com.prirenia.itsmine.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh gesture starts the same loadData path that the refresh button uses.
 */
class SwipeRefreshListener implements SwipeRefreshLayout.a_2 {
    final BaseFragment fragment;

    SwipeRefreshListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.loadData();
    }
}
