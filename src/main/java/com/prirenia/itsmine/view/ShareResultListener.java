/*
 * Receives the result of an SDK share post and shows a success toast on the popup's activity only
 * when the result code is 200. Any other code passes silently.
 */
package com.prirenia.itsmine.view;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享结果回调
 */
class ShareResultListener implements SocializeListeners.SnsPostListener{
    final SharePopup popup;
    ShareResultListener(SharePopup pop){
        popup = pop;
    }
    @Override
    public void onStart() {

    }
    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        if (eCode == 200) {
            Toast.makeText(popup.activity, "分享成功", Toast.LENGTH_SHORT).show();
        }
    }
}
