/*
 * Builds the navigation page from four GridViews, each with a DaohangGridAdapter over its own list
 * and its own item-click listener. onCreateView wires them in initViews and then starts
 * LoadNavigationTask. That task GETs URL_CUSTOMER_INFO off the main thread and parses the body as
 * a JSON array of Daohang with fastjson. Back on the main thread, it sorts the entries by webType
 * 1 to 4 into the four lists and group titles. initViews must run first because that last step
 * writes to those adapters and title views.
 */
package com.prirenia.itsmine.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.prirenia.itsmine.R;
import com.prirenia.itsmine.adapter.DaohangGridAdapter;
import com.prirenia.itsmine.bean.Daohang;
import com.prirenia.itsmine.utils.HttpUtils;
import com.prirenia.itsmine.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *  导航页面Fragment
 */
public class NavigaFragment extends Fragment {


	private GridView domesticGrid, groupBuyGrid, travelGrid, chineseGrid;
	private TextView domesticTitle, groupBuyTitle, travelTitle, chineseTitle;
	private DaohangGridAdapter domesticAdapter, groupBuyAdapter, travelAdapter, chineseAdapter;
	/**
	 * allItems and the grid lists are cleared before each load's entries are added.
	 */
	private List<Daohang> allItems = new ArrayList<Daohang>();
	/**
	 * These are the list objects handed to the adapters in initViews; distributeNavigation clears
	 * and refills the same objects rather than creating new ones.
	 */
	List<Daohang> domesticItems = new ArrayList<>();
	List<Daohang> groupBuyItems = new ArrayList<>();
	List<Daohang> travelItems = new ArrayList<>();
	List<Daohang> chineseItems = new ArrayList<>();
	public static final String URL_CUSTOMER_INFO = "http://api.shop.example/api/CustomerInfos";//导航内容

	// grid_四个按钮点击事件
	private AdapterView.OnItemClickListener domesticClickListener = new NavigaItemClickListener(this);

	/**
	 * Each grid has its own listener class, created once with this fragment when the fragment is
	 * constructed.
	 */
	private AdapterView.OnItemClickListener groupBuyClickListener = new GroupBuyItemClickListener(this);

	private AdapterView.OnItemClickListener travelClickListener = new TravelItemClickListener(this);

	private AdapterView.OnItemClickListener chineseClickListener = new HaitaoItemClickListener(this);

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.navigatfragment, container, false);//fragment导航布局
		//初始化view
		initViews(view);
		// 加载导航页面的内容
		loadNavigationData();
		return view;
	}

	/**
	 * 初始化View
	 */
	private void initViews(View view) {
		/** grid_国内 */
		domesticGrid = (GridView) view.findViewById(R.id.guonei);
		domesticGrid.setOnItemClickListener(domesticClickListener);
		domesticAdapter = new DaohangGridAdapter(getActivity(),domesticItems);
		domesticGrid.setAdapter(domesticAdapter);

		/** grid_团购 */
		groupBuyGrid = (GridView) view.findViewById(R.id.tuangou);
		groupBuyGrid.setOnItemClickListener(groupBuyClickListener);
		groupBuyAdapter = new DaohangGridAdapter(getActivity(), groupBuyItems);
		groupBuyGrid.setAdapter(groupBuyAdapter);

		/** grid_旅行 */
		travelGrid = (GridView) view.findViewById(R.id.lvxing);
		travelAdapter = new DaohangGridAdapter(getActivity(), travelItems);
		travelGrid.setOnItemClickListener(travelClickListener);
		travelGrid.setAdapter(travelAdapter);

		/** grid_中文 */
		chineseGrid = (GridView) view.findViewById(R.id.zhongwen);
		chineseAdapter = new DaohangGridAdapter(getActivity(), chineseItems);
		chineseGrid.setOnItemClickListener(chineseClickListener);
		chineseGrid.setAdapter(chineseAdapter);

		/** 导航页面上四个分组的标题 */
		domesticTitle = (TextView) view.findViewById(R.id.gouwu);
		groupBuyTitle = (TextView) view.findViewById(R.id.tx);
		travelTitle = (TextView) view.findViewById(R.id.tx1);
		chineseTitle = (TextView) view.findViewById(R.id.tx2);
	}

	/**
	 * 加载导航页面数据
	 */
	private void loadNavigationData() {
		try {
			// 把导航信息请求过来
			LoadNavigationTask loadNavigationTask = new LoadNavigationTask();
			// The raw-typed execute receives this String[] itself as its varargs array, which is
			// why doInBackground can cast params back to String[]. execute is called here on the
			// main thread.
			loadNavigationTask.execute(new String[]{URL_CUSTOMER_INFO});
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	// 异步加载导航页面内容
	private class LoadNavigationTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			return fetchNavigation((String[]) params);
		}

		/**
		 * Runs on the main thread with the list from doInBackground, or null if the fetch failed.
		 */
		@Override
		protected void onPostExecute(Object o) {
			// 渲染数据到控件上
			distributeNavigation((List<Daohang>) o);
		}

		protected List<Daohang> fetchNavigation(String...url){
			// Stays null when the response is null or when fetching or parsing throws;
			// JSONException is caught first and any other exception by the outer catch.
			List<Daohang> items =null;
			try {
				try {
					String strResult = HttpUtils.doGet(getActivity(), url[0]);//Get请求获取数据
					if (strResult != null) {
						items = JSON.parseArray(strResult, Daohang.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return items;
		}

		protected void distributeNavigation(List<Daohang> items){
			super.onPostExecute(items);
			// A null or empty result leaves the grids and titles as they were.
			if (items !=null && !items.isEmpty()) {
				try {
					// All five lists are cleared before filling, so a type absent from this
					// response leaves its grid empty while its title keeps the old text.
					allItems.clear();
					domesticItems.clear();
					groupBuyItems.clear();
					travelItems.clear();
					chineseItems.clear();
					allItems.addAll(items);
					// An entry matches at most one of the checks, and webType values other than 1
					// to 4 stay only in allItems. Each match overwrites its group title, so the
					// last entry of a type names the group. The adapter is notified after every
					// addition.
					for (int i=0;i<allItems.size();i++){
						if (allItems.get(i).getWebType() == 1){
							domesticItems.add(allItems.get(i));
							domesticTitle.setText(allItems.get(i).getWebTypeName());
							domesticAdapter.notifyDataSetChanged();
						}
						if (allItems.get(i).getWebType() == 2) {
							groupBuyItems.add(allItems.get(i));
							groupBuyTitle.setText(allItems.get(i).getWebTypeName());
							groupBuyAdapter.notifyDataSetChanged();
							LogUtils.infoWithTag("团购",allItems.get(i).toString());
						}
						if (allItems.get(i).getWebType() == 3) {
							travelItems.add(allItems.get(i));
							travelTitle.setText(allItems.get(i).getWebTypeName());
							travelAdapter.notifyDataSetChanged();
						}
						if (allItems.get(i).getWebType() == 4){
							chineseItems.add(allItems.get(i));
							chineseTitle.setText(allItems.get(i).getWebTypeName());
							chineseAdapter.notifyDataSetChanged();
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("导航页面（NavigaFragment）");// 统计页面开始
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("导航页面（NavigaFragment）");// 统计页面结束
	}
}
