// Stand-in for Umeng social share's UMediaObject: anything that can be shared as media.
package com.umeng.socialize.media;

public interface UMediaObject {
}
