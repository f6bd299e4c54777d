// Stand-in for Umeng social share's UMSocialService: keeps the content that was set and records and logs each post;
// nothing is sent to any platform.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {
    private static final String TAG = "UMSocialService";

    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity;
    private String shareContent;
    private UMediaObject shareMedia;
    private final Map<SHARE_MEDIA, BaseShareContent> platformContents =
            new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    private SHARE_MEDIA lastPlatform;
    private String lastContent;
    private UMediaObject lastMedia;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** Sets the share text. */
    public void setShareContent(String content) {
        shareContent = content;
    }

    /** Sets the shared media; a platform's share content is kept for that platform only. */
    public void setShareMedia(UMediaObject media) {
        if (media instanceof BaseShareContent) {
            BaseShareContent content = (BaseShareContent) media;
            platformContents.put(content.getTargetPlatform(), content);
        } else {
            shareMedia = media;
        }
    }

    /**
     * Posts to the platform: records the platform, the text and the media (the platform's own share content if one
     * was set), logs it and tells the listener it started and completed with 200.
     */
    public void postShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        // Both listener calls happen before postShare returns; Umeng's service reports completion
        // later, once the platform answers.
        listener.onStart();
        BaseShareContent content = platformContents.get(platform);
        lastPlatform = platform;
        lastContent = shareContent;
        lastMedia = content != null ? content : shareMedia;
        Log.i(TAG, "share to " + platform + ": " + lastContent + " / " + lastMedia);
        listener.onComplete(platform, 200, entity);
    }

    public SHARE_MEDIA getLastPlatform() {
        return lastPlatform;
    }

    public String getLastContent() {
        return lastContent;
    }
}
