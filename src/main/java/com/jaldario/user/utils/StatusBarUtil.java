/*
 * Adjusts an activity window's status bar. setTranslucentStatus lays content under a transparent
 * bar on API 21+ and falls back to the translucent window flag on API 19–20. setStatusBar requests
 * dark icons through setStatusBarDarkIcon when isTop is true, then passes a color to
 * applyStatusBarColor. setStatusBarDarkIcon makes two vendor-specific attempts by reflection, each
 * in its own try block, and then sets the standard light-status-bar flag on API 23+.
 * getStatusBarHeight reads the system dimension through the application's resources.
 */
package com.jaldario.user.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaldario.user.MyApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    private StatusBarUtil() {

    }
    /**
     * 针对5.0以上手机，设置状态栏透明
     * 如果版本过低则无任何操作。
     *
     * @param activity
     */
    public static void setTranslucentStatus(Activity activity) {
        // On API 21+ setStatusBarColor applies only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, which is why both flags are changed before the color.
        if (Build.VERSION.SDK_INT >= 21) { // 5.0
            Window window = activity.getWindow();
            // 清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 开启渲染系统状态栏模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏透明
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) { // 4.4
            Window window = activity.getWindow();
            // 开启透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }

    /**
     * 设置系统状态栏
     *
     * @param activity
     * @param isTop    是否使用深色状态栏图标
     */
    public static void setStatusBar(Activity activity, boolean isTop, int color) {
        // canDarkBar simply mirrors isTop.
        boolean canDarkBar = false;
        if (isTop) {
            canDarkBar = true;
        }

        if (canDarkBar) {
            // Dark icons are requested on API 23+ or when RomUtil reports one of its two ROMs.
            // Elsewhere the icons stay light, so a color of -1 is replaced with light gray
            // 0xFFCCCCCC.
            if (Build.VERSION.SDK_INT >= 23) {
                setStatusBarDarkIcon(activity, true);
            } else if (RomUtil.isMiui() || RomUtil.isFlyme()) {
                setStatusBarDarkIcon(activity, true);
            } else {
                // 背景设为浅灰色
                if (color == -1) {
                    color = 0xFFCCCCCC;
                }
            }
        }

        applyStatusBarColor(color);
    }

    /**
     * 目前不做任何操作
     *
     * @param color
     */
    private static void applyStatusBarColor(int color) {
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the framework has no such dimen, and the method then
        // returns 0 pixels.
        int resourceId = MyApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = MyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int tranceFlag = 0;
            // On devices without this class, Class.forName throws; the exception is printed, and
            // the second attempt below still runs.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is not used.
            tranceFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag is passed as the mask, and the value is the flag when dark or 0 otherwise,
            // so the call sets or clears that one bit.
            extraFlagField.invoke(activity.getWindow(), dark ? tranceFlag : 0, tranceFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The second attempt flips a bit in hidden LayoutParams fields on the window's
            // attributes and writes them back with setAttributes, which the change needs in order
            // to reach the window.
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On API 23+ the standard flag is applied whether or not the reflective attempts worked;
        // each call replaces the decor view's whole visibility flag set.
        if (Build.VERSION.SDK_INT >= 23) {
            if (dark) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }
}
