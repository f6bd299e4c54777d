/*
 * Calls InlandFragment.jumpToTop on each click of the view this listener is attached to.
 */
package com.prirenia.itsmine.fragment;

import android.view.View;

class InlandClickListener implements View.OnClickListener {
    final InlandFragment fragment;

    InlandClickListener(InlandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.jumpToTop();
    }
}
