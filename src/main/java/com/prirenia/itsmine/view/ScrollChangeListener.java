/*
 * Reacts to scrolling on a PullToZoomScrollViewEx when zoom and parallax are both enabled. It
 * works out a single offset from the scroll position and the header's bottom edge. That offset
 * picks between the opaque and the transparent toolbar, and while it stays inside the header's
 * height it shifts the header by a fraction of it.
 */
package com.prirenia.itsmine.view;

import com.prirenia.itsmine.utils.LogUtils;

class ScrollChangeListener implements PullToZoomScrollViewEx.ScrollCallback{
    final PullToZoomScrollViewEx scrollView;
    ScrollChangeListener(PullToZoomScrollViewEx view){
        scrollView = view;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollView.isZoomEnabled() && scrollView.isParallax()) {
            LogUtils.errorWithTag(PullToZoomScrollViewEx.TAG, "onScrollChanged --> getScrollY() = " + scrollView.rootView.getScrollY());
            // Positive when the header container's bottom sits above headerHeight. For example,
            // headerHeight 300 and bottom 280 give 20, so a scrollY of 50 makes the offset 70.
            int headerShift = scrollView.headerHeight - scrollView.headerContainer.getBottom();
            // offset is the scroll position plus how far the header's bottom sits above headerHeight.
            int offset = headerShift + scrollView.rootView.getScrollY();
            LogUtils.errorWithTag(PullToZoomScrollViewEx.TAG, "onScrollChanged --> f = " + offset);
            // Above scrollThreshold the toolbar turns opaque, and at or below it the toolbar turns
            // transparent, so each scroll event picks one of the two.
            if (offset > scrollView.scrollThreshold) {
                scrollView.showOpaqueToolbar();
            } else if (offset <= scrollView.scrollThreshold) {
                scrollView.showTransparentToolbar();
            }
            // 视差滚动头部
            if (offset > 0 && offset < scrollView.headerHeight) {
                // The header moves at 0.65 of the scroll, so offset = 100 gives scrollTo(0, -65).
                scrollView.headerContainer.scrollTo(0, -(int) (offset * 0.65D));
            } else if (scrollView.headerContainer.getScrollY()!= 0) {
                // Once the offset is 0 or less, or reaches headerHeight, the header snaps back to
                // 0. The getScrollY check skips the scrollTo call when it is already there.
                scrollView.headerContainer.scrollTo(0, 0);
            }
        }
    }
}
