/*
 * Handles the cancel button. It closes the popup only while it is focusable and showing, then sets
 * the host window's alpha back to 1.
 */
package com.prirenia.itsmine.view;

import android.view.View;
import android.view.WindowManager;

/**
 * 关闭对话框监听器
 */
class PopupCloseListener implements View.OnClickListener{
    final SharePopup popup;
    PopupCloseListener(SharePopup pop){
        popup = pop;
    }
    @Override
    public void onClick(View v) {
        if (popup.isFocusable() && popup.isShowing()) {
            // dismiss() also fires DismissListener, which sets the same alpha again.
            popup.dismiss();// 消失
            //背景恢复
            WindowManager.LayoutParams p = popup.activity.getWindow().getAttributes();//图层集合
            p.alpha = 1f;
            popup.activity.getWindow().setAttributes(p);
        }
    }
}
