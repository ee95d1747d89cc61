/*
 * Reads and writes key-value settings in Android SharedPreferences. The first group of methods
 * always works on the PREF_LOG_INFO file and picks the typed getter or setter from the runtime
 * class of the value or default. The second group takes the file name from the caller and handles
 * strings only. Every write goes through EditorCompat, which calls apply by reflection when Editor
 * has it and otherwise uses commit.
 */
package com.jaldario.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;
import java.util.Map;

public class SharedPrefsUtils {

    public static final String PREF_LOG_INFO = "mxd_logInfo";	// 登录信息preference key
    public static final String PREF_HOME_INFO ="mxd_homeinfo";	// app访问首页的信息

    public static final String KEY_CURRENT_PHONE = "currentPhone";		//登录手机号
    public static final String KEY_CURRENT_PASSWORD = "currentPassword";	// 最后登录密码
    public static final String KEY_IS_FIRST_OPEN = "isFirstOpen";
    public static final String KEY_LOGIN_INFO = "loginInfo";
    /**
     * 基于Preferences实现的通用方法
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences sp =
                context.getSharedPreferences(PREF_LOG_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Types are tested in the order String, Integer, Boolean, Float, Long. Anything else is
        // stored as its toString text, so a Double 3.5 becomes the string "3.5". A null value
        // throws NullPointerException at toString.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        EditorCompat.applyEditor(editor);
    }

    /**
     * The class of the default selects the getter, so it must match the stored type. Reading an
     * int key with a Long default makes SharedPreferences throw ClassCastException. A null
     * default, or one of another type, returns null without reading.
     */
    public static Object getValue(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(PREF_LOG_INFO, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    public static void removeValue(Context context, String key) {
        SharedPreferences sp =
                context.getSharedPreferences(PREF_LOG_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorCompat.applyEditor(editor);
    }

    public static void clearAll(Context context) {
        SharedPreferences sp =
                context.getSharedPreferences(PREF_LOG_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        EditorCompat.applyEditor(editor);
    }

    public static boolean containsKey(Context context, String key) {
        SharedPreferences sp =
                context.getSharedPreferences(PREF_LOG_INFO, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll2(Context context) {
        SharedPreferences sp =
                context.getSharedPreferences(PREF_LOG_INFO, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    // 通用方法2
    public static void putString(Context cxt, String preName, String key, String value) {
        SharedPreferences sp = cxt.getSharedPreferences(preName, Context.MODE_PRIVATE);
        // The null check only guards the write. As with getString, a key that was never written is
        // simply absent.
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            EditorCompat.applyEditor(editor);
        }
    }

    public static String getString(Context cxt, String preName, String key) {
        SharedPreferences sp = cxt.getSharedPreferences(preName, Context.MODE_PRIVATE);
        // A missing key returns "" rather than null, so callers cannot tell a stored empty string
        // from no value; containsString tells them apart.
        return sp != null ? sp.getString(key, "") : "";
    }

    public static void removeString(Context cxt, String preName, String key) {
        SharedPreferences sp = cxt.getSharedPreferences(preName, Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            EditorCompat.applyEditor(editor);
        }
    }

    public static boolean containsString(Context cxt, String preName, String key) {
        SharedPreferences sp = cxt.getSharedPreferences(preName, Context.MODE_PRIVATE);
        return sp.contains(key);
    }


    private static class EditorCompat {
        /**
         * Resolved once, when EditorCompat loads. It is null when Editor has no apply method, in
         * which case every save goes to commit.
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        // 查找 SharedPreferences.Editor 有没有 apply() 方法
        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }

        // 兼容处理 SharedPreferences.Editor 存储数据
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (APPLY_METHOD != null) {
                    // apply updates memory at once and writes to disk in the background. If the
                    // reflective call throws, execution falls through to commit, which writes
                    // synchronously; its boolean result is not checked.
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 如果以上没有执行成功，则进行保存
            editor.commit();
        }
    }
}
