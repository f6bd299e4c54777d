/*
 * Shows the overseas mall list, set up entirely in onCreateView. typeParam "2", mode 0, the
 * "seagoodsdb" database and the first-page requestUrl are set before initViews and
 * initSwipeRefresh. Then SeaGoodsHandler is installed and loadPageAsync(2) starts. Analytics page
 * tracking pairs onResume with onPause under one name.
 */
package com.prirenia.itsmine.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirenia.itsmine.R;
import com.prirenia.itsmine.db.AppDatabase;
import com.prirenia.itsmine.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * SeaGoodsFragment.java
 * 用于展示海淘特价相关Fragment项目
 */

public class SeaGoodsFragment extends BaseFragment {

	/**
	 * SeaGoodsFragment有3个viewType,表示以哪个方式呈现
	 */
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	/**
	 * Defaults to TYPE_2, but, as with Inland, BaseFragment's own viewType is the one the layout
	 * uses.
	 */
	private int viewType = TYPE_2;

	// 新建实例
	public SeaGoodsFragment newInstance(int type) {
		SeaGoodsFragment fragment = new SeaGoodsFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
								   @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_normal, container, false);
		refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);
		topButton = (ImageView) contentView.findViewById(R.id.top_btn);
		topButton.setOnClickListener(new SeaGoodsClickListener(this));

		// SeaGoodsFragment 首页的基本参数控制
		typeParam = String.valueOf(2);
		mode = 0;
		baseUrl = "http://api.shop.example/api/Malls/?parms=";
		dbHelper = new AppDatabase(getActivity(),"seagoodsdb");
		// With typeParam "2" this gives baseUrl + "0%262%2620%26".
		requestUrl = baseUrl+"0%26"+typeParam+"%2620%26";
		LogUtils.errorWithTag("SeaGoodsFragment----->","BBBBBBBBBB____onResume"+requestUrl);

		// initViews 初始化当前视图中要实现的布局
		initViews(contentView);
		initSwipeRefresh();
		// Assigned before loadPageAsync(2) starts the background task.
		handler = new SeaGoodsHandler(this);
		loadPageAsync(2);
		// Freshly inflated with attachToRoot false, the view normally has no parent here.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			// 从父布局中移除当前视图
			parent.removeView(contentView);
		}

		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("海淘特价（SeaGDsFragment）");// 统计页面开始
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("海淘特价（SeaGDsFragment）");// 统计页面结束
	}
}
