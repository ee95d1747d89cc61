/*
 * Static helpers that report the app's version name, a one-line device description and whether a
 * package is installed; the class can't be instantiated.
 */
package com.jaldario.user.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jaldario.user.MyApplication;

/**
 * App and device facts: version name, device description, installed packages.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppVersion() {
        return ScreenUtils.getVersionName(MyApplication.getInstance());
    }

    /**
     * For crash logs, e.g. "Xiaomi MI 8, Android 10 (API 29)".
     */
    public static String getMobileInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't installed, which
     * becomes false; flags 0 asks for no extra details.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
