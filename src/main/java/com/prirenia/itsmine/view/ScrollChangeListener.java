package com.prirenia.itsmine.view;

import android.widget.ScrollView;

import com.prirenia.itsmine.utils.LogUtils;

class ScrollChangeListener implements PullToZoomScrollViewEx.ScrollCallback{
    final PullToZoomScrollViewEx scrollListener;
    ScrollChangeListener(PullToZoomScrollViewEx listener){
        scrollListener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only recomputes when zoom and parallax are both on; otherwise the header keeps its
        // current offset.
        if (scrollListener.isZoomEnabled() && scrollListener.isParallax()) {
            LogUtils.errorWithTag(PullToZoomScrollViewEx.TAG, "onScrollChanged --> getScrollY() = " + ((ScrollView) scrollListener.rootView).getScrollY());
            int i = scrollListener.headerHeight - scrollListener.headerContainer.getBottom();
            // j is the scroll position plus how far the header's bottom sits above headerHeight.
            int j = i + ((ScrollView) scrollListener.rootView).getScrollY();
            LogUtils.errorWithTag(PullToZoomScrollViewEx.TAG, "onScrollChanged --> f = " + j);
            if (j > scrollListener.scrollThreshold) {
                scrollListener.getScrollYs();
            } else if (j <= scrollListener.scrollThreshold) {
                scrollListener.getScrollYs2();
            }
            // 视差滚动头部
            if (j > 0 && j < scrollListener.headerHeight) {
                // The header moves at 0.65 of the scroll, so j = 100 gives scrollTo(0, -65).
                scrollListener.headerContainer.scrollTo(0, -(int) ((double) j * 0.65D));
            } else if (scrollListener.headerContainer.getScrollY()!= 0) {
                scrollListener.headerContainer.scrollTo(0, 0);
            }
        }
    }
}
