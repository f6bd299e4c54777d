// Stand-in for Umeng social share's platform share content base: title, text, target URL and image for one platform.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent implements UMediaObject {
    private String title;
    private String shareContent;
    private String targetUrl;
    private UMImage shareImage;

    /** The platform this content is for. */
    public abstract SHARE_MEDIA getTargetPlatform();

    /** Sets the title. */
    public void setTitle(String title) {
        this.title = title;
    }

    /** Sets the share text. */
    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /** Sets the URL the share links to. */
    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /** Sets the image. */
    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + title + ", " + shareContent + ", " + targetUrl + ", " + shareImage + "]";
    }
}
