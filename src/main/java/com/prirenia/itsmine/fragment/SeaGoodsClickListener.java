/*
 * Calls SeaGoodsFragment.jumpToTop on each click of the view this listener is attached to.
 */
package com.prirenia.itsmine.fragment;

import android.view.View;

class SeaGoodsClickListener implements View.OnClickListener {
    final SeaGoodsFragment fragment;

    SeaGoodsClickListener(SeaGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.jumpToTop();
    }
}
