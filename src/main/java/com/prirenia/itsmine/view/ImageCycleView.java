/*
 * Shows a banner of ad images in a looping CycleViewPager, with a row of indicator dots, and turns
 * the pages on a timer. setImageData builds one dot per ad, wraps the ads in AdPagerAdapter and
 * starts the timer. The page listener moves the highlighted dot and restarts the timer each time
 * scrolling settles. Image loading and clicks go to the caller's AdCallback. Window focus pauses
 * and resumes the timer, and starting it always clears any pending run first, so at most one run
 * is queued.
 */
package com.prirenia.itsmine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirenia.itsmine.R;
import com.prirenia.itsmine.bean.ADInfo;

import java.util.ArrayList;

/**
 * 图片轮播控件
 *
 */
public class ImageCycleView extends LinearLayout {

	private Context context;

	/**
	 * Screen density, used to turn dp sizes into pixels.
	 */
	private float density;

	/**
	 * 轮播控件的监听事件
	 *
	 */
	public interface AdCallback {
		/** 单击图片事件 */
		public void onAdClick(final ADInfo info, int position, View imageView);
		/** 加载图片事件 */
		public void loadImage(String url, ImageView imageView, com.nostra13.universalimageloader.core.DisplayImageOptions options);
	}

	/** 图片轮播视图 */
	CycleViewPager pager = null;

	/** 滚动图片视图适配器 */
	private AdPagerAdapter adapter;

	/** 图片轮播指示器控件 */
	private ViewGroup dotContainer;

	/** 指示器的ImageView */
	private ImageView currentImage = null;

	/**
	 * One dot per ad, in ad order: real pager page n lights dot n - 1.
	 */
	ImageView[] dots = null;

	/**
	 * Starts at 1 to match the pager's first real page.
	 */
	int currentPage = 1;

	/**
	 * Bound to the thread that builds the view, so the timer task runs on that thread.
	 */
	private Handler handler = new Handler();

	private Runnable autoScrollTask = new AutoScrollTask(this);

	public ImageCycleView(Context context) {
		this(context, null);
	}


	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		density = context.getResources().getDisplayMetrics().density;
		LayoutInflater.from(context).inflate(R.layout.view_banner_content, this);
		pager = (CycleViewPager) findViewById(R.id.pager_banner);
		// CycleViewPager wraps this listener in its own, so the edge jumps still happen.
		pager.setOnPageChangeListener(new ImagePageListener());
		pager.setOnTouchListener(new CycleTouchListener(this));  // 设置滚动图片视图触摸事件监听器
		dotContainer = (ViewGroup) findViewById(R.id.viewGroup);
	}

	/**
	 * 为滚动图片视图设置数据
	 * ArrayList<ADInfo> data 轮播的数据
	 * AdCallback adCallback 触发事件接口
	 */
	public void setImageData(ArrayList<ADInfo> data, AdCallback adCallback) {

		// Clears the dots from any earlier call, so calling again rebuilds the row.
		dotContainer.removeAllViews();
		int size = data.size();
		// 滚动的点
		dots = new ImageView[size];
		for (int i = 0; i < size; i++) {
			currentImage = new ImageView(context);
			int imageParams = (int) (density * 20 + 0.5f);// 下划线宽
			// Converts dp to px with rounding: at density 2, 2 * 2 + 0.5 = 4.5, which gives 4 px
			// of padding.
			int imagePadding = (int) (density * 2 + 0.5f);// 指示点内边距
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(3, 0, 3, 0);
			currentImage.setLayoutParams(layoutParams);
			currentImage.setPadding(imagePadding, imagePadding, imagePadding,imagePadding);
			dots[i] = currentImage;

			// The first dot gets its own drawable at the start; after that, onPageSelected sets
			// the drawable of every dot.
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.banner_dian_blur);

			} else {
				dots[i].setBackgroundResource(R.drawable.banner_dian_focus);
			}

			dotContainer.addView(dots[i]);
		}

		adapter = new AdPagerAdapter(context, data, adCallback);
		// The pager wraps this adapter, so instantiateItem here always receives a real ad index
		// from 0 to size - 1.
		pager.setAdapter(adapter);
		startAutoScroll(); // 开始自动滚动
	}

	/**
	 * 开始轮播
	 */
	public void resumeAutoScroll() {
		startAutoScroll();
	}

	/**
	 * 停止轮播
	 */
	public void pauseAutoScroll() {
		stopAutoScroll();
	}

	/**
	 * 开始轮播图切换
	 */
	final void startAutoScroll() {
		// Removing first keeps at most one run pending, so repeated calls restart the 6 s wait
		// instead of stacking runs.
		stopAutoScroll();
		handler.postDelayed(autoScrollTask, 6000); // 轮播间隔时间，单位毫秒
	}

	/**
	 * 停止轮播图切换
	 */
	final void stopAutoScroll() {
		handler.removeCallbacks(autoScrollTask);
	}

	/**
	 * 滚动图片视图适配器
	 */
	class AdPagerAdapter extends PagerAdapter {

		/**
		 * Replaced by the list passed to the constructor, which is kept as given, not copied.
		 */
		ArrayList<ADInfo> ads = new ArrayList<ADInfo>();
		private Context context;
		AdCallback callback;
		/**
		 * Image views removed from the pager are kept here, and instantiateItem hands them out
		 * again before it makes new ones.
		 */
		private ArrayList<ImageView> recycledViews;


		public AdPagerAdapter(Context context, ArrayList<ADInfo> ads, AdCallback listener) {
			super();
			this.context = context;
			this.ads = ads;
			this.callback = listener;
			recycledViews = new ArrayList<ImageView>();
		}

		@Override
		public int getCount() {
			return ads.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			String url = ads.get(position).getUrl();

			// Options are built for each page: fade-in over 1000 ms, no memory or disk cache, and
			// RGB_565 bitmaps.
			com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
					.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
					.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(1000))
					.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();

			ImageView imageView;

			if (recycledViews.isEmpty())
            {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            else
            {
                imageView = recycledViews.remove(0);
            }

			// A reused view gets a fresh click listener and tag, so it never reports its previous
			// page.
			imageView.setOnClickListener(new AdClickListener(this, position));
			imageView.setTag(url);
			container.addView(imageView);
			callback.loadImage(url, imageView, options);

			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			ImageView view = (ImageView) object;
			container.removeView(view);
			recycledViews.add(view);
		}
	}

	/**
	 * 滚动图片监听器
	 */
	private final class ImagePageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_DRAGGING:
				break;
			case ViewPager.SCROLL_STATE_IDLE:
				// Each time scrolling settles, whether by hand or by the timer, the 6 s wait
				// starts again.
				startAutoScroll();
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Pages 0 and dots.length + 1 are end copies. The pager jumps off them to a real page,
			// and that page's own selection then updates the dots.
			if (position == 0 || position == dots.length + 1) {
				return;
			}

			currentPage = position;
			// For example, with 3 ads, page 2 lights dot 1 and dims dots 0 and 2.
			int index = position - 1;
			dots[index].setBackgroundResource(R.drawable.banner_dian_focus);
			for (int i = 0; i < dots.length; i++) {
				if (index != i) {
					dots[i].setBackgroundResource(R.drawable.banner_dian_blur);
				}
			}

		}

	}

	@Override
	public void dispatchWindowFocusChanged(boolean hasFocus) {
		super.dispatchWindowFocusChanged(hasFocus);
		// Pages stop turning while the window lacks focus, and start again once it regains focus.
		if (hasFocus) {
			resumeAutoScroll();
		} else {
			pauseAutoScroll();
		}
	}
}
