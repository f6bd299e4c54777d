package com.prirenia.itsmine.fragment;

import android.support.v7.widget.z;

/**
 * Header and bottom rows take the full span count of the grid, and every other row takes one cell.
 */
class GridSpanLookup extends z.c_2 {
    final BaseFragment fragment;

    GridSpanLookup(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int a(int position) {
        if (fragment.adapter.isHeaderPosition(position) || fragment.adapter.isBottomPosition(position)) {
            return fragment.gridLayoutManager.c();
        } else {
            return 1;
        }
    }
}
