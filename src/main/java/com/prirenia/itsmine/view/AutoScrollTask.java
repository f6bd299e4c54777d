package com.prirenia.itsmine.view;

/**
 * 自动轮播任务: moves the banner to the next page, then posts itself again.
 */
class AutoScrollTask implements Runnable {
    final ImageCycleView cycleView;
    AutoScrollTask(ImageCycleView view) {
        cycleView = view;
    }

    @Override
    public void run() {
        // Moving past the last real page lands on the edge page, which CycleViewPager swaps
        // for page 1 once paging settles.
        cycleView.pager.setCurrentItem(cycleView.currentPage + 1);
        // Re-arms the next step after moving; stopAutoScroll from a touch breaks the chain.
        cycleView.startAutoScroll();
    }
}
