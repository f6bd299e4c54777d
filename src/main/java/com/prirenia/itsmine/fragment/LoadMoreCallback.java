/*
 * Appends the next page of goods to the current adapter. An empty or null page marks the adapter
 * as having no more data, posts what=0 to uiHandler after one second and shows a no-more popup. A
 * page with goods is added to the adapter's own list. A JSON error goes to onFailure, which stops
 * the spinner and shows a network popup.
 */
package com.prirenia.itsmine.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.prirenia.itsmine.R;
import com.prirenia.itsmine.bean.Goodsbean;
import com.prirenia.itsmine.utils.DimenUtils;
import com.prirenia.itsmine.utils.PopupUtils;

import java.util.List;

class LoadMoreCallback extends RequestCallBack<String> {
    final BaseFragment fragment;

    LoadMoreCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        try {
            List<Goodsbean> list = JSON.parseArray(response.result, Goodsbean.class);
            // This is the content count before appending. With 20 goods shown, the pre-increment
            // makes the index passed to notifyItemInserted 21.
            int position = fragment.adapter.getContentCount();
            if (list == null || list.isEmpty()) {
                // The no-more flag is set on the adapter, and the full refresh redraws its rows
                // with that flag.
                fragment.adapter.setNoMoreData(true);
                fragment.adapter.notifyDataSetChanged();
                fragment.uiHandler.sendEmptyMessageDelayed(0, 1000);
                // The popup is 110 by 33 dp, converted to pixels for the current screen.
                PopupUtils.showPopup(fragment.getActivity(), fragment.baseLayout, R.string.t_no_more, DimenUtils.dpToPx(fragment.getActivity(), 110f), DimenUtils.dpToPx(fragment.getActivity(), 33f));//提示暂无新商品
            } else {
                fragment.adapter.getGoods().addAll(list);
                fragment.adapter.notifyItemInserted(++position);
                fragment.stopRefreshing();
            }
            //设置收藏
            if (fragment.category.equals("collect")) {
                fragment.adapter.setCollectMode(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A bad page is reported like a network failure, with a null exception.
            onFailure(null, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        /*失败回调*/
        fragment.stopRefreshing();
        // This popup is 100 by 36 dp; the spinner was stopped just before it.
        PopupUtils.showPopup(fragment.getActivity(), fragment.baseLayout, R.string.t_no_netf, DimenUtils.dpToPx(fragment.getActivity(), 100f), DimenUtils.dpToPx(fragment.getActivity(), 36f));//请检查手机网络
    }
}
