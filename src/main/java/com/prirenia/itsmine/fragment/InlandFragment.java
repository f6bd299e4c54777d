/*
 * Shows the domestic mall list. onCreate and onCreateView both set typeParam "1", mode 1 and
 * baseUrl. onCreateView also opens the "boutiquedb" database and builds the first-page requestUrl.
 * It then fills the base view fields, starts the swipe spinner, installs InlandHandler and calls
 * loadPageAsync(1), in that order. The top button gets InlandClickListener.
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
import com.umeng.analytics.MobclickAgent;

/**
 * InlandFragment.java，用于展示国内特价相关Fragment项目
 */

public class InlandFragment extends BaseFragment {

	/**
	 * InlandFragment有3个viewType,表示以哪个方式呈现
	 */
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	/**
	 * Hides BaseFragment's private field of the same name, so the "type" argument read into it
	 * does not change the base layout choice.
	 */
	private int viewType = TYPE_1;

	// 新建实例
	public static InlandFragment newInstance(int type) {
		InlandFragment fragment = new InlandFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			viewType = getArguments().getInt("type", TYPE_1);
		}

		// InlandFragment 首页的基本参数控制
		typeParam = String.valueOf(1);
		mode = 1;
		baseUrl = "http://api.shop.example/api/Malls/?parms=";
		System.out.println("AAAAAAAAAA____onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
								   @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_normal, container, false);
		refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);
		topButton = (ImageView) contentView.findViewById(R.id.top_btn);
		topButton.setOnClickListener(new InlandClickListener(this));

        // InlandFragment 首页的基本参数控制
        typeParam = String.valueOf(1);
        mode = 1;
        baseUrl = "http://api.shop.example/api/Malls/?parms=";
        dbHelper = new AppDatabase(getActivity(),"boutiquedb");
        // Gives baseUrl + "0%261%2620%26", the first page for typeParam 1.
        requestUrl = baseUrl+"0%26"+typeParam+"%2620%26";

		// initViews 初始化当前视图中要实现的布局
		initViews(contentView);
		initSwipeRefresh();
		// Assigned before loadPageAsync(1) starts the background task.
		handler = new InlandHandler(this);
		loadPageAsync(1);

		// A view inflated with attachToRoot false has no parent, so this removal only runs if
		// contentView was already attached somewhere.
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
		MobclickAgent.onPageStart(" 国内特价（InlandFragment）");// 统计页面开始
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(" 国内特价（InlandFragment）");// 统计页面结束
	}

}
