// Stand-in for Umeng social share's SocializeConfig: the SSO handlers by request code and the removed platforms.
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
    private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<UMSsoHandler>();
    private final List<SHARE_MEDIA> removedPlatforms = new ArrayList<SHARE_MEDIA>();

    /** The SSO handler registered for this request code, or null. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    /** Registers an SSO handler under its request code. */
    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    /** Removes these platforms from the share choices. */
    public void removePlatform(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA platform : platforms) {
            if (!removedPlatforms.contains(platform)) {
                removedPlatforms.add(platform);
            }
        }
    }
}
