/*
 * Copies a fixed string to the system clipboard when the popup's copy button is tapped. It shows a
 * confirmation toast through the popup's activity, and it does not close the popup.
 */
package com.prirenia.itsmine.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

/**
 * 复制监听器
 */
class CopyClickListener implements View.OnClickListener{
    final SharePopup popup;
    final String copyText;
    CopyClickListener(SharePopup pop,String text){
        popup = pop;
        copyText = text;
    }
    @Override
    public void onClick(View v) {
        Toast.makeText(popup.activity, "复制成功", Toast.LENGTH_SHORT).show();
        // This is the older android.text.ClipboardManager, whose setText replaces the current
        // clipboard text with copyText.
        ClipboardManager cmb = (ClipboardManager) (popup.activity.getSystemService(Context.CLIPBOARD_SERVICE));
        cmb.setText(this.copyText);
    }
}
