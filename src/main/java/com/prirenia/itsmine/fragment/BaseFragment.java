/*
 * Shared base for the goods-list tabs. Subclasses set baseUrl, typeParam, requestUrl and the cache
 * database in their own lifecycle methods, then call initViews before initSwipeRefresh so the view
 * fields are non-null. Loading runs as messages to uiHandler, a FragmentHandler that reads and
 * writes this class's paging fields. loadData posts 1 to fetch the first page through
 * requestGoods, or 3 to stop the spinner, and load-more goes through loadMoreUrl and requestMore.
 */
package com.prirenia.itsmine.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenia.itsmine.R;
import com.prirenia.itsmine.adapter.GoodsAdapter;
import com.prirenia.itsmine.bean.Goodsbean;
import com.prirenia.itsmine.callback.RecyclerSetup;
import com.prirenia.itsmine.db.AppDatabase;
import com.prirenia.itsmine.utils.LogUtils;
import com.prirenia.itsmine.utils.NetworkUtils;
import com.prirenia.itsmine.utils.PopupUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基础Fragment类
 *
 */

public class BaseFragment extends Fragment implements RecyclerSetup{

	// fragment主要UI布局
	protected RecyclerView recyclerView = null;
	/**
	 * Package-private so FragmentHandler can test isRefreshing and stop it; initSwipeRefresh
	 * dereferences it, so it must be assigned first.
	 */
	SwipeRefreshLayout refreshLayout = null;
	protected RelativeLayout baseLayout = null;
	TextView emptyText = null;

	boolean canRefresh = true;
	/**
	 * When false, loadData skips the network check and only stops the spinner.
	 */
	boolean useLocalCache = true;// 用于控制SwipeRefresh

	LinearLayoutManager linearLayoutManager = null;

	// 这是对外暴露的参数，如外界可按照方式选择显示哪一种视图效果
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	/**
	 * Private and only set by its initializer, so onViewCreated compares TYPE_1 whatever
	 * same-named fields subclasses declare.
	 */
	private int viewType = TYPE_1;  //内界控制显示效果类型

	// 网格视图相关属性
	GridLayoutManager gridLayoutManager = null;
	protected GoodsAdapter adapter = null;   // 展示RecyclerView数据的适配器

	// 控制分页显示的一些属性
	boolean hasMore = true;
	boolean loading = false;
	/**
	 * FragmentHandler resets this to 19 for a first page and adds 20 per load-more, giving 19, 39,
	 * 59.
	 */
	int pageSize = 19;
	int pageOffset = 0;

	// fragment的一些请求属性
	String searchKeyword = "";  // 是否存在搜索条件，如果存在则获取搜索关键词
	String category = "";
	String baseUrl;          // api链接
	String requestUrl;       // 请求api对象
	String loadMoreUrl;
	int sortOrder = 0;
	protected long cacheExpiry = 8000;

	// 页面状态参数值
	int mode = 0;   // 展示页面模式
	String typeParam;
	Handler handler;
	AppDatabase dbHelper;  // 用于请求本地数据的数据库

	// 存储请求回的数据字段
	List<Goodsbean> goodsList = new ArrayList<>();

	// 处理列表加载相关的UI消息
	Handler uiHandler = new FragmentHandler(this);


	public ImageView topButton;  // top button
	protected Button popupButton;  //  新数据提示按钮
	/**
	 * requestGoods reads this to pick the animated hide or an immediate GONE, then sets it back to
	 * true.
	 */
	public boolean popupShown = true;  //  popup是否显示
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Runs after onCreateView, so recyclerView must already be set by initViews there or the
		// layout-manager calls below throw.
		super.onViewCreated(view, savedInstanceState);

		// 根据不同的视图方式进行不同设置
		if (viewType == TYPE_2) {
			gridLayoutManager = new GridLayoutManager(getActivity(), 2);
			recyclerView.setLayoutManager(gridLayoutManager);
		} else if (viewType == TYPE_3) {
			StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
			recyclerView.setLayoutManager(staggeredGridLayoutManager);
		} else {
			recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		}

		if (gridLayoutManager != null) {
			gridLayoutManager.setSpanSizeLookup(new GridSpanLookup(this));
		}

	}


	protected void initViews(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.scroll);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		baseLayout = (RelativeLayout) view.findViewById(R.id.base_relative);
		emptyText = (TextView) view.findViewById(R.id.item_nocollect_text);

		popupButton = (Button) view.findViewById(R.id.popup_newdata);
	}


	/**
	 * 为用户提供下拉刷新服务，延迟一秒后再做一次检查
	 */
	protected void initSwipeRefresh() {
		// The delayed task goes to a Handler on the calling thread's looper; subclasses call this
		// from their lifecycle methods.
		new Handler().postDelayed(new ReloadTask(this), 1000);
		refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.MAGENTA, Color.GREEN);
		float scaler = 30;
		Resources r = this.getResources();
		// Converts 30dp to pixels for the spinner's end offset; at density 2.0 that gives 60 px.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				scaler,
				r.getDisplayMetrics());
		// clean the swipe layout and reset the current progress view
		refreshLayout.setProgressViewOffset(false, 0, (int)px);
		refreshLayout.setRefreshing(true);

		refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
	}

	// 检查网络后请求数据，否则停止刷新
	protected void loadData() {
		// An exception from the network check is printed and no message is sent, so the spinner
		// keeps running.
		loading = false;
		if (useLocalCache) {
			try {
				if (NetworkUtils.checkNetwork(getActivity(), baseLayout)) {
					uiHandler.sendEmptyMessage(1);
				} else {
					uiHandler.sendEmptyMessage(3);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			stopRefreshing();
		}
	}

	protected void requestGoods() {
		// Whichever branch runs, popupShown is true afterwards.
		if (!popupShown) {
			hidePopup();
		} else {
			popupButton.setVisibility(View.GONE);    // 新增按钮隐藏
		}

		popupShown = true;
		LogUtils.errorWithTag("HttpGetUtils---->",requestUrl);
		// Each request builds a new client with an 8000 ms timeout; its answers are cached for
		// cacheExpiry ms.
		com.lidroid.xutils.HttpUtils ahttp = new com.lidroid.xutils.HttpUtils(8000);
		ahttp.configCurrentHttpCacheExpiry(cacheExpiry);
		ahttp.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, requestUrl, new GoodsLoadCallback(this));
	}

	// 设置RecyclerView set up-Recycler
	@Override
	public void setUpRecycler(RecyclerView recyclerView, List<Goodsbean> goodsData,
							  GoodsAdapter recyclerAdapter) {
		// Add a scroll listener to determine a start of load more task
		final int[] scrollPosition = {0};
		// Single-element arrays give the listener mutable position holders that can still be
		// passed as final references.
		final int[] prevScrollPosition = {0};
		recyclerView.setOnScrollListener(new GoodsScrollListener(this, scrollPosition,
				recyclerAdapter, goodsData, prevScrollPosition));
		recyclerView.setHasFixedSize(true);

		// Replaces whatever layout manager onViewCreated set, so calling this afterwards leaves a
		// vertical linear list.
		linearLayoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
	}

	final void requestMore() {
		// Load-more uses a fixed 60000 timeout and the default cache expiry.
		com.lidroid.xutils.HttpUtils ahttp = new com.lidroid.xutils.HttpUtils(10000);
		ahttp.configTimeout(60000);
		ahttp.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, loadMoreUrl, new LoadMoreCallback(this));
	}

	final void stopRefreshing() {
		// 判断一下swipe是否正在刷新状态，如果是，则停止刷新
		if (refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		PopupUtils.dismissCurrentPopup();
	}

	protected void jumpToTop() {
		// Jumps instantly to position 6, then posts ScrollToTopTask 10 ms later on a Handler bound
		// to the calling thread.
		recyclerView.scrollToPosition(6);
		new Handler().postDelayed(new ScrollToTopTask(this), 10);
	}

	//---------------------------------UI-Events-------------------------------
	public void loadPageAsync(final int i) {
		// Every call creates a new single-thread executor; shut down, it ends with the task.
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		// PollingTask runs off the main thread, so any view change it makes has to be posted back
		// through a Handler.
		executorService.execute(new PollingTask(this, i));
		executorService.shutdown();
	}


	protected void showPopup(String str) {
		popupButton.setVisibility(View.VISIBLE);
		popupButton.setText(str);

		popupButton.setOnClickListener(new RefreshClickListener(this));
	}



	private void hidePopup() {
		// Slides the button 50 px upward over 200 ms, starting 300 ms after now; fillAfter keeps
		// it at the raised position.
		TranslateAnimation hideAnimation = new TranslateAnimation(0, 0, 0, -50);
		hideAnimation.setDuration(200);
		hideAnimation.setStartOffset(300);
		hideAnimation.setFillAfter(true);
		hideAnimation.startNow();
		popupButton.setAnimation(hideAnimation);
		hideAnimation.setAnimationListener(new AnimationEndListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		canRefresh = false;
	}
}
