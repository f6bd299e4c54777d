/*
 * Watches the start page's guide pages as they change and posts messages to its delayHandler when
 * the user reaches the last page or leaves it. The shared currentPage field holds the page that
 * was showing before.
 */
package com.prirenia.itsmine.activity;

import androidx.viewpager.widget.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener {
    final StartPgActiviy startPage;

    BannerPageListener(StartPgActiviy activity){
        startPage = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


            // The modulo maps any position onto a fragment index. For example, with 4 fragments,
            // position 7 gives 3, the last page, so message 0 is posted after 300 ms.
            int realPosition = position % startPage.fragments.size();
            if (realPosition == startPage.fragments.size() - 1) {
                startPage.delayHandler.sendEmptyMessageDelayed(0, 300L);
            } else if (startPage.currentPage == startPage.fragments.size() - 1) {
                startPage.delayHandler.sendEmptyMessageDelayed(1, 100L);
            }
            // This is stored after the checks, so the else branch above compares against the page
            // being left, not the new one.
            startPage.currentPage = realPosition;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
