/*
 * Measures folders by summing file lengths recursively and formats byte counts with binary units.
 * It empties the internal and external cache folders but keeps the folders themselves.
 */
package com.jaldario.user.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Sizes and empties the app's cache folders.
 */
public class CacheUtils {

    /**
     * Empties the internal and the external cache folder.
     */
    public static void clearAllCache(Context context) {
        cleanInternalCache(context);
        // getExternalCacheDir can return null when shared storage is unavailable; deleteContents
        // then does nothing.
        deleteContents(context.getExternalCacheDir());
    }

    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * Bytes of all files under the folder; 0 for a missing folder.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable folder, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * E.g. 0 gives "0B", 1536 gives "1.50KB", 3145728 gives "3.00MB".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches TB, so larger sizes
        // stay in TB, e.g. 2048 TB prints "2048.00TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before they are deleted because File.delete fails on a
            // non-empty folder.
            deleteContents(child);
            child.delete();
        }
    }
}
