package com.prirenia.itsmine.fragment;

/**
 * When run, smoothly scrolls the fragment's recycler back to position 0.
 */
class ScrollToTopTask implements Runnable {
    final BaseFragment fragment;

    ScrollToTopTask(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.smoothScrollToPosition(0);
    }
}
