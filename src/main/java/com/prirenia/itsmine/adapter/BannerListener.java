/*
 * Supplies the banner carousel in GoodsAdapter with its two callbacks. Images are loaded through
 * the shared ImageLoader instance using the options the carousel passes in. A tap on a slide
 * starts WebviewActivity with the slide's content, which BannerDataCallback filled from the
 * entry's web URL, under the extra "URL".
 */
package com.prirenia.itsmine.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.prirenia.itsmine.activity.base.WebviewActivity;
import com.prirenia.itsmine.bean.ADInfo;
import com.prirenia.itsmine.view.ImageCycleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class  BannerListener implements  ImageCycleView .AdCallback {
    final GoodsAdapter adapter;

    BannerListener(GoodsAdapter goodsadapter) {
        adapter = goodsadapter;
    }
        @Override
        public void loadImage(String imageURL, ImageView imageView, DisplayImageOptions options) {
            ImageLoader.getInstance().displayImage(imageURL, imageView, options);
        }
        @Override
        public void onAdClick(ADInfo ads, int currentPosition, View view) {

            Intent intent = new Intent(adapter.activity,WebviewActivity.class);
            intent.putExtra("URL", ads.getContent());
            adapter.activity.startActivity(intent);

        }


}
