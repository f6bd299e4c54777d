package com.prirenia.itsmine.fragment;

/**
 * Sets loading before requestGoods so that GoodsLoadCallback fades the new list in.
 */
class ReloadTask implements Runnable {
    final BaseFragment fragment;

    ReloadTask(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loading = true;
        fragment.requestGoods();
    }
}
