/*
 * Handles taps on the banner header row of GoodsAdapter. It shows a short toast with the row
 * position. Then, if BannerHandler has already stored a current item in the holder, it opens
 * DetailActivity with that item under the key "dhs".
 */
package com.prirenia.itsmine.adapter;

import android.content.Intent;
import android.view.View;

import com.prirenia.itsmine.activity.DetailActivity;
import com.prirenia.itsmine.utils.ToastUtils;

class BannerClickListener implements  View.OnClickListener{
    final GoodsAdapter.BannerHolder holder;
    final GoodsAdapter adapter;


    BannerClickListener(GoodsAdapter.BannerHolder bannerholder, GoodsAdapter goodsadapter) {
        holder = bannerholder;
        adapter = goodsadapter;
    }
    @Override
    public void onClick(View view) {
        ToastUtils.showShortText(adapter.context, holder.getAdapterPosition() + "顶部");
        if (holder.currentItem == null)
            return;
        Intent	intent = new Intent();
        intent.putExtra("dhs", holder.currentItem);
        intent.setClass(  adapter.activity, DetailActivity.class);
        adapter.activity.startActivity(intent);
    }
}
