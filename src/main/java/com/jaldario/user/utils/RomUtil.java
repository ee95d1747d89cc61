package com.jaldario.user.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Tells the ROMs that have their own dark status bar icon flags.
 */
public class RomUtil {

    public static boolean isMiui() {
        return "xiaomi".equals(Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.US).contains("flyme");
    }
}
