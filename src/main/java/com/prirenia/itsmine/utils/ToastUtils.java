/*
 * Thin wrappers over Toast that show a short, long or given-length message from text or from a
 * string resource, all gated by one static switch.
 */
package com.prirenia.itsmine.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private ToastUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Off by default, so every method here shows nothing until some caller sets this to true. The
     * flag is shared by the whole process.
     */
    public static boolean enabled = false;

    public static void showShortText(Context context, CharSequence text) {
        if (enabled) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShortRes(Context context, int resId) {
        if (enabled) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLongText(Context context, CharSequence text) {
        if (enabled) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLongRes(Context context, int resId) {
        if (enabled) {
            Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * duration goes straight to Toast, usually LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showTextWithDuration(Context context, CharSequence text, int duration) {
        if (enabled) {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static void showResWithDuration(Context context, int resId, int duration) {
        if (enabled) {
            Toast.makeText(context, resId, duration).show();
        }
    }

}
