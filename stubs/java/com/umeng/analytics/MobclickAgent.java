// Stand-in for Umeng analytics' MobclickAgent: no statistics are sent, the calls are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "UmengAnalytics";

    /** Page start. */
    public static void onPageStart(String page) {
        Log.d(TAG, "page start: " + page);
    }

    /** Page end. */
    public static void onPageEnd(String page) {
        Log.d(TAG, "page end: " + page);
    }

    /** Session pause. */
    public static void onPause(Context context) {
        Log.d(TAG, "pause: " + context);
    }

    /** Session resume. */
    public static void onResume(Context context) {
        Log.d(TAG, "resume: " + context);
    }

    /** Automatic activity page counting on or off. */
    public static void openActivityDurationTrack(boolean enabled) {
        Log.d(TAG, "activity page counting: " + enabled);
    }

    /** Update the online configuration. */
    public static void updateOnlineConfig(Context context) {
        Log.d(TAG, "update online config: " + context);
    }

    /** Save the statistics before the process is killed. */
    public static void onKillProcess(Context context) {
        // Only logs; Umeng's agent saves the pending statistics here.
        Log.d(TAG, "kill process: " + context);
    }

    /** Event with attributes. */
    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.d(TAG, "event " + eventId + " " + attributes);
    }

    /** Event. */
    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }
}
