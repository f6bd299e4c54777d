// Stand-in for Umeng social share's QZoneSsoHandler: the QQ zone platform handler SharePopup adds, built from
// the activity, the app id and the app key.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        // The activity and app key are ignored in this stub, unlike the real handler.
        super(5652, appId);
    }
}
