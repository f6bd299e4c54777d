// Stand-in for Umeng analytics' MobclickAgent (called as com.umeng.a.g): no statistics are sent, the calls are only logged.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class g {
    private static final String TAG = "UmengAnalytics";

    /** Page start. */
    public static void a(String page) {
        Log.d(TAG, "page start: " + page);
    }

    /** Page end. */
    public static void b(String page) {
        Log.d(TAG, "page end: " + page);
    }

    /** Session pause. */
    public static void a(Context context) {
        Log.d(TAG, "pause: " + context);
    }

    /** Session resume. */
    public static void b(Context context) {
        Log.d(TAG, "resume: " + context);
    }

    /** Automatic activity page counting on or off. */
    public static void d(boolean enabled) {
        Log.d(TAG, "activity page counting: " + enabled);
    }

    /** Update the online configuration. */
    public static void d(Context context) {
        Log.d(TAG, "update online config: " + context);
    }

    /** Save the statistics before the process is killed. */
    public static void e(Context context) {
        Log.d(TAG, "kill process: " + context);
    }

    /** Event with attributes. */
    public static void a(Context context, String eventId, Map<String, String> attributes) {
        Log.d(TAG, "event " + eventId + " " + attributes);
    }

    /** Event. */
    public static void b(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }
}
