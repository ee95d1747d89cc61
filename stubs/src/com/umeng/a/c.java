// Stands in for Umeng analytics (MobclickAgent, obfuscated as com.umeng.a.c): no data is sent.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class c {

    /** Analytics configuration: context, app key and channel. */
    public static class b_2 {
        public b_2(Context context, String appKey, String channelId) {
        }
    }

    /** Starts analytics with a configuration. */
    public static void a(b_2 config) {
    }

    /** Page/session resumed. */
    public static void b(Context context) {
    }

    /** Page/session paused. */
    public static void a(Context context) {
    }

    /** Session ends. */
    public static void c(Context context) {
    }

    /** Reports an error; logged only. */
    public static void b(Context context, String error) {
        Log.w("umeng", error);
    }
}
