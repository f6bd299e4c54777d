/*
 * For messages with code 101, stores the message's Daohang as the banner holder's currentItem,
 * which BannerClickListener later opens. The handler is created in the BannerHolder constructor,
 * so it runs on that thread's looper.
 */
package com.prirenia.itsmine.adapter;

import android.os.Handler;
import android.os.Message;

import com.prirenia.itsmine.bean.Daohang;

class BannerHandler extends Handler{
    final GoodsAdapter.BannerHolder holder;
    final GoodsAdapter adapter;
    BannerHandler(GoodsAdapter.BannerHolder bannerholder, GoodsAdapter goodsadapter) {
        holder = bannerholder;
        adapter = goodsadapter;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
            if(msg.what==101){
              holder.currentItem = (Daohang)msg.obj;
            }
        }
}
