// Stand-in for Umeng social share's SocializeEntity: the share service's entity handed to post listeners.
package com.umeng.socialize.bean;

public class SocializeEntity {
    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
