// Stand-in for Umeng analytics' debug-log switch (called as com.umeng.a.a_2): only logs the setting.
package com.umeng.a;

import android.util.Log;

public class a_2 {
    /** Debug logging on or off. */
    public static void a(boolean enabled) {
        Log.d("UmengAnalytics", "debug log: " + enabled);
    }
}
