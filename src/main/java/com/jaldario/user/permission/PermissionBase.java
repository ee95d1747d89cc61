package com.jaldario.user.permission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission checks shared by PermissionRequest's static methods.
 */
public class PermissionBase {
    private static final String PREFS_ASKED = "permission_asked";

    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The activity behind an Activity or a support Fragment target.
     */
    public static Activity getActivity(Object target) {
        if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        }
        return (Activity) target;
    }

    public static List<String> findDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * After a denial: true when the system will no longer show the prompt for one of them.
     */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called with true before a request and false when its answer came; the permissions asked
     * for are remembered, so findNeverAskPermissions can tell "never asked" from "never ask
     * again".
     */
    public static void setRequesting(boolean requesting, Activity activity, String[] permissions) {
        if (requesting) {
            SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS_ASKED, Context.MODE_PRIVATE).edit();
            for (String permission : permissions) {
                editor.putBoolean(permission, true);
            }
            editor.apply();
        }
    }

    public static void markRequesting(boolean requesting, Activity activity, String[] permissions) {
        setRequesting(requesting, activity, permissions);
    }

    /**
     * Denied permissions that were asked for before and whose prompt the system no longer shows.
     */
    public static List<String> findNeverAskPermissions(Activity activity, String[] permissions) {
        SharedPreferences asked = activity.getSharedPreferences(PREFS_ASKED, Context.MODE_PRIVATE);
        List<String> neverAsk = new ArrayList<>();
        for (String permission : findDeniedPermissions(activity, permissions)) {
            if (asked.getBoolean(permission, false)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                neverAsk.add(permission);
            }
        }
        return neverAsk;
    }
}
