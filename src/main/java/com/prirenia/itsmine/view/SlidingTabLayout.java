package com.prirenia.itsmine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab bar over a ViewPager: one tab per page title in a {@link SlidingTabStrip}, which draws the
 * selected-tab indicator. Scrolls horizontally to keep the selected tab in view.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator color of the tab at a position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * A tab scrolled to keeps this much of the tab before it in view.
     */
    private static final int TITLE_OFFSET_DIPS = 24;

    private final int titleOffset;

    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private int tabViewDotId;
    private boolean distributeEvenly;

    private ViewPager viewPager;

    private final SlidingTabStrip tabStrip;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip fill the width, so evenly distributed tabs share all of it.
        setFillViewport(true);

        // e.g. 24 dp at density 2.0 gives 48 px.
        titleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 自定义tab布局: the layout inflated for each tab, the TextView id given the page title, and
     * the id of the dot that separates a tab from the next one (hidden on the last tab).
     */
    public void setCustomTabView(int layoutResId, int textViewId, int dotId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
        tabViewDotId = dotId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * true gives every tab the same share of the width; call before setViewPager.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Builds the tabs from the pager's adapter and follows the pager's paging.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new InternalViewPagerListener());
        populateTabStrip();
    }

    private void populateTabStrip() {
        // The pager must already have its adapter; each page title becomes one tab.
        final PagerAdapter adapter = viewPager.getAdapter();
        final View.OnClickListener tabClickListener = new TabClickListener();
        final int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            // Inflating with the strip as parent but not attaching gives
            // LinearLayout.LayoutParams, which the cast below relies on.
            View tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
            TextView tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);

            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Width 0 with weight 1 lets the weights alone split the width.
                lp.width = 0;
                lp.weight = 1;
            }

            tabTitleView.setText(adapter.getPageTitle(i));
            // The dot separates tabs, so the last tab has none.
            if (i == count - 1) {
                // The tab layout must contain the dot id, or this lookup returns null and the call
                // throws.
                tabView.findViewById(tabViewDotId).setVisibility(View.GONE);
            }
            tabView.setOnClickListener(tabClickListener);
            tabStrip.addView(tabView);
        }
    }

    /**
     * Scrolls so the tab, moved on by positionOffset pixels, sits titleOffset from the left edge
     * (the first tab stays at the edge).
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        View selectedChild = tabStrip.getChildAt(tabIndex);
        int targetScrollX = selectedChild.getLeft() + positionOffset;
        // The first tab at rest is not shifted, so it stays flush with the left edge;
        // HorizontalScrollView.scrollTo clamps to the scroll range.
        if (tabIndex > 0 || positionOffset > 0) {
            targetScrollX -= titleOffset;
        }
        scrollTo(targetScrollX, 0);
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.onPageScrolled(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // e.g. half way (0.5) from a 200 px tab adds 100 px, so the strip scrolls along with
            // the swipe.
            int extraOffset = (int) (positionOffset * selectedTitle.getWidth());
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Remembered so onPageSelected can tell a swipe from a direct jump.
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // A jump without scrolling (no onPageScrolled) still moves the indicator.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onPageScrolled(position, 0f);
                scrollToTab(position, 0);
            }
        }
    }

    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tabs are matched by identity; the matching index is the page to show.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }
}
