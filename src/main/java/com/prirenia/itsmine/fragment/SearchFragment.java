/*
 * Shows mall search results for a keyword. onCreate reads the "type" and "Search" arguments and
 * sets typeParam "2" and baseUrl. onCreateView appends the keyword to the first-page requestUrl
 * before initViews and initSwipeRefresh. It installs no handler and does not call loadPageAsync.
 */
package com.prirenia.itsmine.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prirenia.itsmine.R;
import com.umeng.analytics.MobclickAgent;

/**
 * SearchFragment.java
 * 用于展示搜索相关Fragment项目
 */

public class SearchFragment extends BaseFragment {

	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	/**
	 * Hides the base field; the default is TYPE_2, but a missing "type" argument gives TYPE_1.
	 */
	private int viewType = TYPE_2;

	/**
	 * 搜索页的根布局
	 * */
	private RelativeLayout searchLayout;

	/**
	 * Search 框架参数配置
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			viewType = getArguments().getInt("type", TYPE_1);
			// If arguments exist but lack "Search", getString returns null, and the concatenation
			// in onCreateView then appends the text "null".
			searchKeyword = getArguments().getString("Search");
		}

		typeParam = String.valueOf(2);
		mode = 0;
		baseUrl = "http://api.shop.example/api/Malls/?parms=";
		Log.e("wowowowow", searchKeyword);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
								   @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_normal, container, false);
		refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);
		// Looks up the same base_relative view that initViews stores in baseLayout.
		searchLayout = (RelativeLayout) contentView.findViewById(R.id.base_relative);

		// Search 首页的基本参数控制，可能随着搜索关键字拼接而改变网络请求地址。
		typeParam = String.valueOf(2);
		mode = 0;
		baseUrl = "http://api.shop.example/api/Malls/?parms=";
		// For keyword "shoes" this is baseUrl + "0%262%2620%26shoes"; FragmentHandler appends the
		// same keyword to every load-more URL.
		requestUrl = baseUrl+"0%26"+typeParam+"%2620%26"+searchKeyword;

		// initViews 初始化当前视图中要实现的布局
		initViews(contentView);
		initSwipeRefresh();

		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}

		return contentView;
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("搜索（SearchFragment）");// 统计页面开始
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("搜索（SearchFragment）");// 统计页面结束
	}
}
