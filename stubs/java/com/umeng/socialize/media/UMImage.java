// Stand-in for Umeng social share's UMImage: an image given by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "UMImage[" + imageUrl + "]";
    }
}
