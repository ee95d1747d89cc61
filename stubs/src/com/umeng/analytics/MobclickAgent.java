// Stands in for Umeng analytics' MobclickAgent: no data is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    /** Analytics configuration: context, app key and channel. */
    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
        }
    }

    /** Starts analytics with a configuration. */
    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    /** Page/session resumed. */
    public static void onResume(Context context) {
    }

    /** Page/session paused. */
    public static void onPause(Context context) {
    }

    /** Session ends. */
    public static void onKillProcess(Context context) {
    }

    /** Reports an error; logged only. */
    public static void reportError(Context context, String error) {
        Log.w("umeng", error);
    }
}
