/*
 * Holds the permission string for JPush messages, in a nested holder class.
 */
package com.jaldario.user;

public final class JPushConfig {

    // JPush 相关权限声明
    public static final class PushPermission {
        public static final String JPUSH_PERMISSION = "com.jaldario.user.permission.JPUSH_MESSAGE";
    }

}
