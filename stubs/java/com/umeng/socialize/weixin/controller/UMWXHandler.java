// Stand-in for Umeng social share's UMWXHandler: built from the activity, the app id and
// the app secret; setToCircle(true) makes it the WeiXin circle handler.
package com.umeng.socialize.weixin.controller;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    private boolean circle;

    public UMWXHandler(Activity activity, String appId, String appSecret) {
        // The activity and app secret are ignored in this stub, unlike the real handler.
        super(5653, appId);
    }

    /** Whether this handler is for WeiXin circle instead of WeiXin friends. */
    public void setToCircle(boolean circle) {
        this.circle = circle;
    }

    @Override
    public void addToSocialSDK() {
        Log.i("UMSsoHandler", (circle ? "WeiXin circle" : "WeiXin") + " added");
    }
}
