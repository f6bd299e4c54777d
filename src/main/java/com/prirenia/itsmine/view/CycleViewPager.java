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
		// Installs the wrapping listener, so paging wraps around even if no listener is ever set.
		setOnPageChangeListener(null);
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(null);
	}

	@Override
	public void setAdapter(PagerAdapter arg0) {
		// Wraps the adapter in a loop adapter with two extra edge pages.
		adapter = new LoopPagerAdapter(arg0);
		super.setAdapter(adapter);
		// Page 1 shows wrapped item 0.
		setCurrentItem(1); // default
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener arg0) {
		// Every listener is wrapped, so the edge-page jump always runs before the caller's
		// callbacks finish.
		super.setOnPageChangeListener(new InnerPageChangeListener(arg0));
	}
	/**
	 * LoopPagerAdapter
	 *
	 */

	class LoopPagerAdapter extends PagerAdapter {

		private PagerAdapter wrappedAdapter;

		public LoopPagerAdapter(PagerAdapter arg0) {
			wrappedAdapter = arg0;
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
			// Maps an outer page to a wrapped index. The edge pages duplicate the last item and
			// the first item.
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

		public InnerPageChangeListener(OnPageChangeListener arg0) {
			listener = arg0;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			if (listener != null) {
				listener.onPageScrollStateChanged(arg0);
			}
			// On idle (state 0), a jump from an edge page to its twin is made without animation,
			// so the loop looks seamless.
			if (arg0 == 0) {
				if (currentPosition == adapter.getCount() - 1) {
					setCurrentItem(1, false);
				} else if (currentPosition == 0) {
					setCurrentItem(adapter.getCount() - 2, false);
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			if (listener != null) {
				listener.onPageScrolled(arg0, arg1, arg2);
			}
		}

		@Override
		public void onPageSelected(int arg0) {
			// Recorded here so the idle check knows which page was reached.
			currentPosition = arg0;
			if (listener != null) {
				listener.onPageSelected(arg0);
			}
		}
	}

}
