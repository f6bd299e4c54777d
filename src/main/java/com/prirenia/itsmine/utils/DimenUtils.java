/*
 * Converts density-independent pixels to whole screen pixels.
 */
package com.prirenia.itsmine.utils;

import android.content.Context;

public class DimenUtils {

    private DimenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * dp to pixels, rounded.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 3 dp at density 1.5 gives 4.5 + 0.5,
        // then 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
