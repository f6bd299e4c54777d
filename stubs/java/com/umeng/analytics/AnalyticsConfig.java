// Stand-in for Umeng analytics' AnalyticsConfig: the log encryption setting is only logged.
package com.umeng.analytics;

import android.util.Log;

public class AnalyticsConfig {
    /** Log encryption on or off. */
    public static void enableEncrypt(boolean enabled) {
        Log.d("UmengAnalytics", "encrypt: " + enabled);
    }
}
