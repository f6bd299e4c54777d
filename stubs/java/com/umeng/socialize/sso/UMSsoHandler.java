// Stand-in for Umeng social share's UMSsoHandler: adding a platform and handing an activity
// result to it are only logged; no sign-in takes place.
package com.umeng.socialize.sso;

import android.content.Intent;
import android.util.Log;

public abstract class UMSsoHandler {
    static final String TAG = "UMSsoHandler";

    private final int requestCode;
    final String appId;

    protected UMSsoHandler(int requestCode, String appId) {
        this.requestCode = requestCode;
        this.appId = appId;
    }

    /** The activity request code whose results this handler takes. */
    public int getRequestCode() {
        return requestCode;
    }

    /** Adds this handler's platform. */
    public void addToSocialSDK() {
        Log.i(TAG, getClass().getName() + " added, app id " + appId);
    }

    /** Takes the activity result of a sign-in. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, getClass().getName() + " result " + requestCode + "/" + resultCode + ": " + data);
    }
}
