/*
 * Opens DetailActivity for a tapped goods row, passing the goods entry under the key "goods". The
 * entry is looked up at tap time from the holder's adapter position minus the header count, so it
 * follows the row through recycling and list changes.
 */
package com.prirenia.itsmine.adapter;

import android.content.Intent;
import android.view.View;

import com.prirenia.itsmine.activity.DetailActivity;
import com.prirenia.itsmine.bean.Goodsbean;

class  GoodsClickListener implements  View.OnClickListener{
    final GoodsAdapter.GoodsHolder holder;
    final GoodsAdapter adapter;

    GoodsClickListener(GoodsAdapter.GoodsHolder goodsholder, GoodsAdapter goodsadapter) {
        holder = goodsholder;
        adapter = goodsadapter;
    }

    @Override
    public void onClick(View view) {
        Goodsbean good =  adapter.goods.get(holder.getAdapterPosition() - adapter.headerCount);
        Intent intent = new Intent();
        intent.putExtra("goods", good);
        intent.setClass( adapter.activity, DetailActivity.class);
        adapter.activity.startActivity(intent);

    }
}
