package com.prirenia.itsmine.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirenia.itsmine.R;
import com.prirenia.itsmine.db.AppDatabase;
import com.prirenia.itsmine.utils.DeviceUtils;
import com.prirenia.itsmine.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 收藏列表Fragment
 *
 */

public class CollectFragment extends BaseFragment {

	/**
	 * Tag string for this fragment.
	 */
	public static final String TAG = "collectfragment";

	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	/**
	 * Read from the "type" argument in onCreate; it is not used anywhere else here.
	 */
	private int viewType = TYPE_1;

	public static CollectFragment newInstance(int type) {
		CollectFragment fragment = new CollectFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		// Arguments must be set before the fragment is attached so that onCreate can read "type".
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			viewType = getArguments().getInt("type", TYPE_1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
								   @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_normal, container, false);
		refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeRefreshLayout);

		// CollectFragment 首页的基本参数控制
		typeParam = DeviceUtils.getDeviceId(getActivity());
		mode = 0;
		baseUrl = "http://api.shop.example/api/CustomerInfos/?userRequest=";
		// Collect answers are cached for 3000ms instead of the base 8000.
		cacheExpiry = 3000;
		dbHelper = new AppDatabase(getActivity(),"collected");
		category = "collect";
		// %26 is an encoded '&': the server receives offset 0, then the device id, then 20.
		requestUrl = baseUrl+"0%26"+typeParam+"%2620%26";
		LogUtils.errorWithTag("BaseFragment----->",requestUrl);
		// initViews 初始化当前视图中要实现的布局
		initViews(contentView);

		// A freshly inflated view with attachToRoot false normally has no parent, so this branch
		// guards a reused view.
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
		// Swipe refresh starts on every resume, which reloads the list each time the page comes
		// back.
		initSwipeRefresh();
		MobclickAgent.onPageStart("MainScreen");// 统计页面开始
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");// 统计页面结束
	}
}
