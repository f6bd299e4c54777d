// Stand-in for Umeng social share's SinaSsoHandler: the SSO handler the share config is given (SharePopup).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
    public SinaSsoHandler() {
        super(5650, null);
    }
}
