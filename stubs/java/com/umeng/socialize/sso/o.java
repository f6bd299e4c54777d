// Stand-in for Umeng social share's sso.o: the SSO handler the share config is given (SharePopup).
package com.umeng.socialize.sso;

public class o extends af {
    public o() {
        super(5650, null);
    }
}
