// Stand-in for Umeng social share's WeiXin handler (called as weixin.a.a_2): built from the activity, the app id and
// the app secret; d(true) makes it the WeiXin circle handler.
package com.umeng.socialize.weixin.a;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.sso.af;

public class a_2 extends af {
    private boolean circle;

    public a_2(Activity activity, String appId, String appSecret) {
        super(5653, appId);
    }

    /** Whether this handler is for WeiXin circle instead of WeiXin friends. */
    public void d(boolean circle) {
        this.circle = circle;
    }

    @Override
    public void d() {
        Log.i("UMSsoHandler", (circle ? "WeiXin circle" : "WeiXin") + " added");
    }
}
