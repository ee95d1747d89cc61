/*
 * Wraps android.util.Log with a default tag and a global on/off switch. Null or empty messages are
 * dropped before logging, except in warn with a Throwable.
 */
package com.jaldario.user.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * * 日志记录器
 */
public final class Logger {
    private final static String DEFAULT_TAG = "LOGGER";

    /**
     * volatile, so a setEnabled call on one thread is seen by loggers on other threads.
     */
    private static volatile boolean enabled = true;

    private Logger() {
    }

    public static void setEnabled(boolean allowLog) {
        Logger.enabled = allowLog;
    }

    public static void debug(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void error(String msg) {
        error(DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.e(tag, msg);
    }

    public static void info(String msg) {
        info(DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.v(tag, msg);
    }

    public static void warn(String msg) {
        warn(DEFAULT_TAG, msg);
    }

    public static void warn(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.w(tag, msg);
    }

    /**
     * This overload checks only the switch and passes an empty message through together with the
     * Throwable.
     */
    public static void warn(String msg, Throwable t) {
        if (!enabled) {
            return;
        }

        Log.w(DEFAULT_TAG, msg, t);
    }
}
