// Stand-in for Umeng social share's sso.v: one of the two QQ platform handlers SharePopup adds, built from
// the activity, the app id and the app key.
package com.umeng.socialize.sso;

import android.app.Activity;

public class v extends af {
    public v(Activity activity, String appId, String appKey) {
        super(5651, appId);
    }
}
