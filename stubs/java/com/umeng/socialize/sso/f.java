// Stand-in for Umeng social share's sso.f: one of the two QQ platform handlers SharePopup adds, built from
// the activity, the app id and the app key.
package com.umeng.socialize.sso;

import android.app.Activity;

public class f extends af {
    public f(Activity activity, String appId, String appKey) {
        super(5652, appId);
    }
}
