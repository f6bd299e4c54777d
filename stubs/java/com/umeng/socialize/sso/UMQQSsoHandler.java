// Stand-in for Umeng social share's UMQQSsoHandler: the QQ platform handler SharePopup adds, built from the activity,
// the app id and the app key.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        // The activity and app key are ignored in this stub, unlike the real handler.
        super(5651, appId);
    }
}
