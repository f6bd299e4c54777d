package com.prirenia.itsmine.fragment;

/**
 * Calls the fragment's loadData; RefreshClickListener schedules it one second after a click.
 */
class RetryTask implements Runnable {
    final RefreshClickListener outer;

    RetryTask(RefreshClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.loadData();
    }
}
