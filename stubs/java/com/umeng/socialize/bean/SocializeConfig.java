// Stand-in for Umeng social share's SocializeConfig: the SSO handlers by request code and the removed platforms.
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.af;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
    private final SparseArray<af> ssoHandlers = new SparseArray<af>();
    private final List<SHARE_MEDIA> removedPlatforms = new ArrayList<SHARE_MEDIA>();

    /** The SSO handler registered for this request code, or null. */
    public af a(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    /** Registers an SSO handler under its request code. */
    public void a(af handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    /** Removes these platforms from the share choices. */
    public void b(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA platform : platforms) {
            if (!removedPlatforms.contains(platform)) {
                removedPlatforms.add(platform);
            }
        }
    }
}
