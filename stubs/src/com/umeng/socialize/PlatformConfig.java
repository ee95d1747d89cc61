// Stands in for Umeng share's PlatformConfig: platform keys are not used by the stand-in.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
