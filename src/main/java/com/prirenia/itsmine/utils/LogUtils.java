/*
 * Static logging helpers that write to the Android log only while the public debugEnabled flag is
 * true, and it starts false. The untagged methods use a fixed tag at their matching levels.
 */
package com.prirenia.itsmine.utils;

import android.util.Log;

public class LogUtils {

    /**
     * Any code may change this at runtime, and the change affects every caller at once.
     */
    public static boolean debugEnabled = false;
    private static final String TAG = "way";
    /**
     * Throws so that even a reflective call cannot create an instance.
     */
    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void info(String msg) {
        if (debugEnabled)
            Log.i(LogUtils.TAG, msg);
    }

    public static void debug(String msg) {
        if (debugEnabled)
            Log.d(LogUtils.TAG, msg);
    }

    public static void error(String msg) {
        if (debugEnabled)
            Log.e(LogUtils.TAG, msg);
    }

    public static void verbose(String msg) {
        if (debugEnabled)
            Log.v(LogUtils.TAG, msg);
    }

    // The tagged variants all log at info level
    public static void infoWithTag(String tag,String msg) {
        if (debugEnabled)
            Log.i(tag, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        if (debugEnabled)
            Log.i(tag,msg);
    }

    public static void errorWithTag(String tag,String msg) {
        if (debugEnabled)
            Log.i(tag,msg);
    }

    public static void verboseWithTag(String tag,String msg) {
        if (debugEnabled)
            Log.i(tag,msg);
    }
}
