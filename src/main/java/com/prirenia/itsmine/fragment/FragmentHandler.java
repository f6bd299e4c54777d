/*
 * Handles the list-loading messages sent to BaseFragment.uiHandler on the looper of the thread
 * that built the fragment, working directly on the fragment's package-private paging fields. Code
 * 0 loads the next page, 1 reloads the first page, 2 marks no network on the adapter, 3 stops the
 * spinner, and other codes do nothing.
 */
package com.prirenia.itsmine.fragment;

import android.os.Handler;
import android.os.Message;

class FragmentHandler
        extends Handler {

    final BaseFragment fragment;

    FragmentHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {
            case 0: {
                if (fragment.refreshLayout.isRefreshing()) {
                    // Load-more runs only while the spinner shows and the adapter expects data.
                    // With arg1 20 and Inland's fields, the URL is baseUrl + "20%26" + "1" +
                    // "%2620%26".
                    if (!fragment.adapter.isNoMoreData()) {
                        // 拼接加载更多的请求地址
                        fragment.pageSize += 20;
                        fragment.pageOffset = message.arg1;
                        fragment.loadMoreUrl = fragment.baseUrl + fragment.pageOffset + "%26" + fragment.typeParam + "%2620%26" + fragment.searchKeyword;
                        fragment.requestMore();

                        fragment.adapter.setNoNetwork(false);
                        fragment.adapter.notifyDataSetChanged();

                    } else {

                        fragment.refreshLayout.setRefreshing(false);

                    }
                }
                break;
            }
            case 1: {
                // 从网络请求第一页数据
                fragment.pageOffset = 0;
                fragment.pageSize = 19;
                fragment.requestGoods();

                break;
            }
            case 2: {
                fragment.adapter.setNoNetwork(true);
                fragment.adapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                fragment.stopRefreshing();
                break;
            }
        }
        super.handleMessage(message);
    }
}
