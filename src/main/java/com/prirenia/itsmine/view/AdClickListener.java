package com.prirenia.itsmine.view;

import android.view.View;

/**
 * 单击轮播图片: hands the ad at this position to the adapter's callback.
 */
class AdClickListener implements View.OnClickListener {
    final ImageCycleView.AdPagerAdapter adapter;
    final int position;
    AdClickListener(ImageCycleView.AdPagerAdapter pagerAdapter, int pos) {
        adapter = pagerAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // The ad is looked up at click time, from the list the adapter holds then.
        adapter.callback.onAdClick(adapter.ads.get(position), position, v);
    }
}
