/*
 * Makes header and bottom rows span the full grid width by returning the span count; every other
 * row takes a single span.
 */
package com.prirenia.itsmine.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final BaseFragment fragment;

    GridSpanLookup(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        if (fragment.adapter.isHeaderPosition(position) || fragment.adapter.isBottomPosition(position)) {
            return fragment.gridLayoutManager.getSpanCount();
        } else {
            return 1;
        }
    }
}
