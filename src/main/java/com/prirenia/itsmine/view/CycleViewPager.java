/*
 * Makes a ViewPager loop without end. Any adapter given to it is wrapped so that an extra copy
 * page sits at each end. The page-change listener is always wrapped too: once scrolling settles on
 * an end copy, it jumps without animation to the matching real page. The inner listener reads the
 * wrapping adapter's count, so the two wrappers work as a pair.
 */
package com.prirenia.itsmine.view;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CycleViewPager extends ViewPager {
	private LoopPagerAdapter adapter;

	public CycleViewPager(Context context) {
		super(context);
		// Installs the inner listener even if no caller ever sets one, so the edge jumps always
		// happen.
		setOnPageChangeListener(null);
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(null);
	}

	@Override
	public void setAdapter(PagerAdapter pagerAdapter) {
		adapter = new LoopPagerAdapter(pagerAdapter);
		super.setAdapter(adapter);
		// Page 1 is the first real item, because page 0 is the copy of the last item.
		setCurrentItem(1); // default
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// Each call replaces the previous inner listener, so only the newest caller listener gets
		// events.
		super.setOnPageChangeListener(new InnerPageChangeListener(listener));
	}
	/**
	 * LoopPagerAdapter
	 *
	 */

	class LoopPagerAdapter extends PagerAdapter {

		private PagerAdapter wrappedAdapter;

		public LoopPagerAdapter(PagerAdapter pagerAdapter) {
			wrappedAdapter = pagerAdapter;
			wrappedAdapter.registerDataSetObserver(new CycleDataObserver(this, CycleViewPager.this));
		}

		// count = count+2, and 0 as the last page,
		// count+1 as the first page.
		@Override
		public int getCount() {
			// Example: 3 items give 5 pages, 0 to 4. Page 0 shows item 2, and page 4 shows item 0.
			// No items give no pages.
			return wrappedAdapter.getCount() == 0 ? 0 : wrappedAdapter.getCount() + 2;
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			return wrappedAdapter.isViewFromObject(v, o);
		}

		public Object instantiateItem(ViewGroup container, int position) {
			int nextPos = -1;
			int count = wrappedAdapter.getCount();
			// Positions between the two ends shift down by one; for example, page 2 maps to item
			// 1.
			if (position == 0)
				nextPos = count - 1;
			else if (position == count + 1)
				nextPos = 0;
			else
				nextPos = position - 1;
			return wrappedAdapter.instantiateItem(container, nextPos);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			wrappedAdapter.destroyItem(container, position, object);
		}
	}
	/**
	 * InnerPageChangeListener
	 *
	 */
	private class InnerPageChangeListener implements OnPageChangeListener {

		private OnPageChangeListener listener;
		private int currentPosition;

		public InnerPageChangeListener(OnPageChangeListener listener) {
			this.listener = listener;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (listener != null) {
				listener.onPageScrollStateChanged(state);
			}
			// On idle, a jump from an edge page to its twin is made without animation, so the
			// loop looks seamless.
			if (state == SCROLL_STATE_IDLE) {
				// With 3 items the count is 5. Settling on page 4 jumps to page 1, and settling on
				// page 0 jumps to page 3; each pair shows the same item.
				if (currentPosition == adapter.getCount() - 1) {
					setCurrentItem(1, false);
				} else if (currentPosition == 0) {
					setCurrentItem(adapter.getCount() - 2, false);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (listener != null) {
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Recorded here so that the idle callback above knows where scrolling stopped.
			currentPosition = position;
			if (listener != null) {
				listener.onPageSelected(position);
			}
		}
	}

}
