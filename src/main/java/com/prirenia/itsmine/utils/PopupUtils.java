/*
 * Shows a short text popup centred over the anchor's window and closes it 1200 ms later. The
 * newest popup is kept in a static field, so dismissCurrentPopup can close it early through
 * PopupDismissTask.
 */
package com.prirenia.itsmine.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirenia.itsmine.R;

public class PopupUtils {
	/**
	 * Shared with PopupDismissTask; each showPopup call replaces it.
	 */
	static PopupWindow popup;
	public static void showPopup(Context context, View anchor, int resId, int w, int h) {
		try {
			TextView contentView = new TextView(context);
			contentView.setGravity(Gravity.CENTER);
			contentView.setPadding(5, 5, 5, 5);
			contentView.setBackgroundResource(R.drawable.cancle);
			contentView.setTextColor(Color.WHITE);
			contentView.setText(resId);
			popup = new PopupWindow(contentView, w, h);
			popup.setOutsideTouchable(true);
 			popup.setBackgroundDrawable(new BitmapDrawable());
 			popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		} catch(Exception e) {
			e.printStackTrace();
		}
		// This runs even after a failure, so the delayed task may get the previous popup or null,
		// which its null check handles.
		PopupUtils.dismissLater(popup);
	}

	private static void dismissLater(PopupWindow popup) {
		// The no-arg Handler binds to the calling thread's Looper, so that thread needs one.
		// Passing the window itself means a later showPopup cannot change which window this task
		// closes.
		new Handler().postDelayed(new DelayedPopupDismissTask(popup), 1200);
	}

	public static void dismissCurrentPopup() {
		new Handler().post(new PopupDismissTask());
	}

}
