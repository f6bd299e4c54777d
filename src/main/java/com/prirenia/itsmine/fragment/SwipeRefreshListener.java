/*
 * Reloads the goods through BaseFragment.loadData each time the user pulls the list down to
 * refresh.
 */
package com.prirenia.itsmine.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseFragment fragment;

    SwipeRefreshListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData();
    }
}
