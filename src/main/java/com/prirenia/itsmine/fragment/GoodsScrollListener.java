/*
 * Drives endless loading and the back-to-top button for a goods list. onScrolled records the last
 * visible position in a one-element array that onScrollStateChanged reads. When scrolling stops
 * near the end and no refresh is running, the spinner starts. If more pages exist and the network
 * is up, the next offset is stored and LoadMoreTask runs on a new thread.
 */
package com.prirenia.itsmine.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.prirenia.itsmine.adapter.GoodsAdapter;
import com.prirenia.itsmine.bean.Goodsbean;
import com.prirenia.itsmine.utils.NetworkUtils;

import java.util.List;

class GoodsScrollListener extends RecyclerView.OnScrollListener {
    final BaseFragment fragment;
    /**
     * One-element arrays let both callbacks change these positions in place, shared with the
     * object that passed them in.
     */
    final int[] scrollPosition;
    final GoodsAdapter adapter;
    final List goods;
    final int[] prevScrollPosition;

    GoodsScrollListener(BaseFragment fragment, int[] scrollPosition, GoodsAdapter adapter, List goods, int[] prevScrollPosition) {
        this.fragment = fragment;
        this.scrollPosition = scrollPosition;
        this.adapter = adapter;
        this.goods = goods;
        this.prevScrollPosition = prevScrollPosition;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        /*监听是否滑到底部*/
        if (newState == RecyclerView.SCROLL_STATE_IDLE & scrollPosition[0] >= adapter.getItemCount() - 4) {
            // With getItemCount 30, the threshold is 26, so resting with the last visible row at
            // 26 or later counts as the bottom. A refresh that is already running blocks a second
            // request.
            if (!fragment.refreshLayout.isRefreshing()) {
                //判断有没有滑到底部
                fragment.refreshLayout.setRefreshing(true);
                //判断是否还有更多数据
                if (fragment.hasMore) {
                    try {
                        //判断网络情况 有网络加载更多 无网络关闭刷新动画
                        if (NetworkUtils.checkNetwork(fragment.getActivity(), fragment.baseLayout)) {
                            // The offset needs an element at index pageSize. With pageSize 20 the
                            // list must hold at least 21 goods; a shorter list only stops the
                            // spinner.
                            if (goods.size() - 1 < fragment.pageSize) {
                                fragment.stopRefreshing();
                            } else {
                                // The product id at index pageSize becomes pageOffset, which
                                // LoadMoreTask later sends as arg1.
                                fragment.pageOffset = ((Goodsbean) goods.get(fragment.pageSize)).getProductId();
                                new Thread(new LoadMoreTask(this)).start();
                            }
                        } else {
                            /*无网络显示原来列表*/
                            fragment.uiHandler.sendEmptyMessageDelayed(2, 2000);
                            fragment.stopRefreshing();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    fragment.stopRefreshing();/*停止刷新动画*/
                    fragment.hasMore = false;
                }
            }
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        try {
            scrollPosition[0] = fragment.linearLayoutManager.findLastVisibleItemPosition();

            // The top button appears once the view is more than six rows past the last recorded
            // position, and hides below row 6. For positions in between, such as previous 10 and
            // current 14, the method returns early, so the recorded position keeps its old value.
            if (scrollPosition[0] > prevScrollPosition[0] + 6) {
                fragment.topButton.setVisibility(View.VISIBLE);
            } else if (scrollPosition[0] < 6) {
                fragment.topButton.setVisibility(View.GONE);
            } else {
                return;
            }
            prevScrollPosition[0] = scrollPosition[0];
        } catch (Exception ignored) {

        }
    }

}
