/*
 * Handles taps on the share grid. It closes the popup and restores the window alpha first, then
 * turns the tapped position into a label. "其他" opens the system chooser with the text given to the
 * constructor, and every other label goes to the social SDK's postShare with the popup's result
 * listener.
 */
package com.prirenia.itsmine.view;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享项的监听器
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener{
    final SharePopup popup;
    final String shareText;
    ShareItemClickListener(SharePopup pop,String text){
        popup = pop;
        shareText = text;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popup.isFocusable() && popup.isShowing()) {
            popup.dismiss();// 响应点击事件后使popupWindow消失
            WindowManager.LayoutParams params = popup.activity.getWindow().getAttributes();
            params.alpha = 1.0f;
            popup.activity.getWindow().setAttributes(params);
        }
        // The position indexes shareLabels directly, so the grid cells must stay in the same order
        // as shareLabels. "其他" has no entry in platformMap and gives null here, but that branch
        // never uses platform.
        SHARE_MEDIA platform = popup.platformMap.get(popup.shareLabels[position]);
        if (popup.shareLabels[position].equals("其他")) {
            // 调用系统分享
            popup.shareBySystem("选择分享", "聚特价：", shareText, null);
        }else {
            // Posts whatever media was last set on shareService, for example by setShareContent,
            // and reports the outcome to postListener.
            popup.shareService.postShare(popup.activity,platform, popup.postListener);
        }
    }
}
