/*
 * Runs whenever the popup is dismissed, however that happens. If the popup is focusable, it sets
 * the host window's alpha back to 1 to undo the dimming that setupItems applies.
 */
package com.prirenia.itsmine.view;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 对话框消失回调,让背景恢复
 */
class DismissListener implements PopupWindow.OnDismissListener{
    final SharePopup popup;
    DismissListener(SharePopup pop){
        popup = pop;
    }
    @Override
    public void onDismiss() {
        // SharePopup always calls setFocusable(true), so this check passes for popups built by its
        // constructor.
        if (popup.isFocusable()) {
            WindowManager.LayoutParams p = popup.activity.getWindow().getAttributes();//图层集合
            p.alpha = 1f;
            popup.activity.getWindow().setAttributes(p);
        }
    }
}
