/*
 * Static holder, not instantiable, for looking up this app's own version code.
 */
package com.prirenia.itsmine.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.prirenia.itsmine.BuildConfig;

public class VersionUtils {

    private VersionUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * The installed version code; BuildConfig's when the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 asks for only the basic package info for the app's own package name, which
            // already carries versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return BuildConfig.VERSION_CODE;
        }
    }
}
