/*
 * Runs on the thread GoodsScrollListener starts. It builds loadMoreUrl from searchKeyword and
 * fetches it with a blocking GET. A null or empty body posts what=3 to uiHandler. Otherwise what=0
 * is posted with pageOffset as arg1.
 */
package com.prirenia.itsmine.fragment;

import android.os.Message;

import com.prirenia.itsmine.utils.HttpUtils;

class LoadMoreTask implements Runnable {
    final GoodsScrollListener outer;

    LoadMoreTask(GoodsScrollListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.loadMoreUrl = "http://api.mall.example/api/Malls/?parms=0%261%2620%26" + outer.fragment.searchKeyword;
        if (HttpUtils.doGet(outer.fragment.getActivity(), outer.fragment.loadMoreUrl) == null || HttpUtils.doGet(outer.fragment.getActivity(), outer.fragment.loadMoreUrl).isEmpty()) {
            outer.fragment.uiHandler.sendEmptyMessage(3);
        } else {
            Message message = Message.obtain();
            message.what = 0;
            message.arg1 = outer.fragment.pageOffset;
            outer.fragment.uiHandler.sendMessage(message);
            //把lastID 作为参数带注消息中
        }
    }
}
