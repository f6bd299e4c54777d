/*
 * Runnable that asks the shared image loader to show the second, third and fourth image URLs of
 * the detail screen's current goods in three given image views, all with the same display options.
 */
package com.prirenia.itsmine.activity;

import android.widget.ImageView;

/**
 * load the extra item images from url at {@link com.prirenia.itsmine.activity.DetailActivity}
 */
class ImageLoadRunnable implements Runnable {

    final DetailActivity detailActivity;
    final ImageView firstImage;
    final com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    final ImageView secondImage;
    final ImageView thirdImage;

    ImageLoadRunnable(DetailActivity aDetailActivity, ImageView aFirstImage,
                      com.nostra13.universalimageloader.core.DisplayImageOptions aDisplayOptions,
                      ImageView aSecondImage,
                      ImageView aThirdImage) {

        detailActivity = aDetailActivity;
        firstImage = aFirstImage;
        displayOptions = aDisplayOptions;
        secondImage = aSecondImage;
        thirdImage = aThirdImage;
    }

    @Override
    public void run() {

        // goods is read when run() executes rather than at construction, so it must be non-null by
        // then. The three loads are handed to the image loader one after another.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(detailActivity.goods.getImgUrl2(), firstImage, displayOptions);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(detailActivity.goods.getImgUrl3(), secondImage, displayOptions);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(detailActivity.goods.getImgUrl4(), thirdImage, displayOptions);

    }
}
