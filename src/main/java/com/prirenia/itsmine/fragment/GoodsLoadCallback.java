/*
 * Handles the reply to the main goods request for a BaseFragment. On success, the JSON array
 * replaces goodsList and a new GoodsAdapter is attached. The list fades in when ReloadTask has set
 * the loading flag. Up to 20 goods are then written to the local table, replacing its rows. A
 * parse error is passed to onFailure, which falls back to that cached table. Both paths stop the
 * refresh spinner first.
 */
package com.prirenia.itsmine.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.prirenia.itsmine.R;
import com.prirenia.itsmine.adapter.GoodsAdapter;
import com.prirenia.itsmine.bean.Goodsbean;
import com.prirenia.itsmine.utils.LogUtils;

import java.util.List;

class GoodsLoadCallback extends RequestCallBack<String> {
    final BaseFragment fragment;

    GoodsLoadCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        /*成功回调*/
        fragment.stopRefreshing();
        String list = response.result;
        // The literal text "null" or an empty array means the server has no goods. The list is
        // cleared and an empty adapter is set so that old rows disappear.
        if (list.equals("null") || list.equals("[]")) {
            fragment.goodsList.clear();
            // Both branches show the empty text. Only categories other than collect replace it
            // with the no-data string, so the collect screen keeps the text it already had.
            if (fragment.category.equals("collect")) {
                fragment.emptyText.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyText.setVisibility(View.VISIBLE);
                fragment.emptyText.setText(R.string.goods_nodata);
            }
            fragment.adapter = new GoodsAdapter(fragment.getActivity(), fragment.goodsList, fragment.mode);
            fragment.adapter.notifyDataSetChanged();
            fragment.recyclerView.setAdapter(fragment.adapter);
            LogUtils.errorWithTag("fragment--->", fragment.goodsList.toString());
        } else {
            try {
                fragment.emptyText.setVisibility(View.GONE);
                fragment.goodsList = JSON.parseArray(list, Goodsbean.class);
                fragment.adapter = new GoodsAdapter(fragment.getActivity(), fragment.goodsList, fragment.mode);
                // loading is set by ReloadTask just before requestGoods. When it is true, the
                // recycler fades from transparent to opaque over 300 ms.
                if (fragment.loading) {
                    /*淡入*/
                    AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(300);
                    fragment.recyclerView.setAnimation(animation);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                } else {
                    /*不淡入*/
                    fragment.recyclerView.setAdapter(fragment.adapter);
                }
                // At most 20 rows are cached. A list of 35 drops the table and saves items 0 to
                // 19; a list of 12 saves all 12. Dropping first means only the latest load is
                // kept.
                if (fragment.goodsList.size() < 20) {
                    /*列表少于默认值 全部存储 覆写原有*/
                    if (fragment.dbHelper != null) {
                        fragment.dbHelper.dropTable(Goodsbean.class);
                        fragment.dbHelper.saveAll(fragment.goodsList);
                    }
                } else {
                    /*存储一定数量的数据*/
                    if (fragment.dbHelper != null) {
                        fragment.dbHelper.dropTable(Goodsbean.class);
                        fragment.dbHelper.saveAll(fragment.goodsList.subList(0, 20));
                    }
                }

                // Collect mode is turned on after the adapter is attached and before setUpRecycler
                // runs.
                if (fragment.category.equals("collect")) {
                    fragment.adapter.setCollectMode(true);
                }

                fragment.setUpRecycler(fragment.recyclerView, fragment.goodsList, fragment.adapter);

            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed body is handled like a network failure, so the cached goods are
                // shown. onFailure gets a null exception.
                onFailure(null, e.getMessage());
            } catch (Exception e) {
                // Other exceptions are only printed; the spinner was already stopped at the top.
                e.printStackTrace();
            }

        }
    }

    /**
     * On request failure the cached goods are shown if there are any. An empty or null cache
     * leaves the screen and the current list unchanged apart from the stopped spinner.
     */
    @Override
    public void onFailure(HttpException exception, String message) {
        /*失败回调*/
        /*取出缓存 显示*/
        fragment.stopRefreshing();
        if (fragment.dbHelper != null) {
            List<Goodsbean> cached = fragment.dbHelper.findAll(Goodsbean.class);
            if (cached != null && !cached.isEmpty()) {
                fragment.goodsList = cached;
                fragment.adapter = new GoodsAdapter(fragment.getActivity(), fragment.goodsList, fragment.mode);
                fragment.recyclerView.setAdapter(fragment.adapter);
                // uiHandler receives what=2 two seconds later, the same message
                // GoodsScrollListener posts when the network is down.
                fragment.uiHandler.sendEmptyMessageDelayed(2, 2000);
                fragment.setUpRecycler(fragment.recyclerView, fragment.goodsList, fragment.adapter);
                fragment.stopRefreshing();
            }
        }
    }

}
