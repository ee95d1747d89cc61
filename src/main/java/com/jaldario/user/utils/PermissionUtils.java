/*
 * Checks and requests Android runtime permissions and the draw-over-other-apps setting. The
 * instance methods check against the application context and treat a permission as granted below
 * Android 6.0 or when the app targets an older SDK. The static methods take an Activity or support
 * Fragment as an Object, dispatch to the matching API, and throw RuntimeException for anything
 * else. Only permissions not yet granted are requested. The answers arrive later in the caller's
 * onRequestPermissionsResult, where verifyPermissions checks the grant array.
 */
package com.jaldario.user.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    private static final String TAG = "PermissionUtils";
    //4.3 api18
    //4.4 api19
    //5.0 api21
    //5.1 api22
    //6.0 api23
    //7.0 api24
    //7.1 api25
    public final static int FLAG_VALUE_16 = 16;
    public final static int FLAG_VALUE_4096 = 4096;

    private final Context appContext;

    public PermissionUtils(Context context) {
        // Keeping the application context rather than the one passed in means this object holds no
        // Activity alive.
        this.appContext = context.getApplicationContext();
    }

    /**
     * 请执行检查运行时权限
     */
    public boolean checkPermissions(String... permissions) {
        boolean haveAll = true;
        // Every permission is checked even after one fails, and an empty argument list returns
        // true.
        for (String p : permissions) {
            if (!checkPermission(p)) {
                haveAll = false;
            }
        }
        return haveAll;
    }

    public boolean checkPermission(String permission) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PackageInfo info = appContext.getPackageManager()
                        .getPackageInfo(appContext.getPackageName(), 0);
                // Apps targeting below 6.0 get their permissions at install time, so they are
                // reported as granted. A NameNotFoundException also leaves result true.
                if (info.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                    if (appContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        result = false;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 以下 [Activity | Fragment] 兼容
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestPermission(Object cxt, String permission, int requestCode) {
        // Returns true if the permission is already held. Otherwise it starts the system request
        // and returns false, and the answer comes later in the callback for requestCode.
        if (!hasPermission(cxt, permission)) {
            requestPermissionsInternal(cxt, new String[]{permission}, requestCode);
            return false;
        } else {
            return true;
        }
    }

    private static void requestPermissionsInternal(Object cxt, String[] permissions, int requestCode) {
        // Below 6.0 nothing is requested and no exception is thrown, even for an unsupported cxt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cxt instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) cxt, permissions, requestCode);
            } else if (cxt instanceof Fragment) {
                ((Fragment) cxt).requestPermissions(permissions, requestCode);
            } else {
                throw new RuntimeException("cxt is net a activity or fragment");
            }
        }
    }

    public static boolean shouldShowRationale(Object cxt, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cxt instanceof Activity) {
                return ActivityCompat.shouldShowRequestPermissionRationale((Activity) cxt, permission);
            } else if (cxt instanceof Fragment) {
                return ((Fragment) cxt).shouldShowRequestPermissionRationale(permission);
            } else {
                throw new RuntimeException("cxt is net a activity or fragment");
            }
        } else {
            // Below 6.0 this returns true even though no runtime dialog exists there.
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean hasPermission(Object cxt, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cxt instanceof Activity) {
                return ActivityCompat.checkSelfPermission((Activity) cxt, permission) == PackageManager.PERMISSION_GRANTED;
            } else if (cxt instanceof Fragment) {
                // A Fragment is checked through its host activity, which is null while the
                // fragment is detached, so this must be called only while it is attached.
                return ((Fragment) cxt).getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                throw new RuntimeException("cxt is net a activity or fragment");
            }
        }
        return true;
    }


    /**
     * 返回需要请求的权限
     *
     * @param cxt
     * @param permissions
     * @return
     */
    public static String[] filterDeniedPermissions(Object cxt, String[] permissions) {
        // Keeps the input order. If everything is already granted, the result is an empty array.
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(cxt, permission)) {
                deniedList.add(permission);
            }
        }
        return deniedList.toArray(new String[deniedList.size()]);
    }


    /**
     * //以下都是 Activity | Fragment
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestPermissions2(Object cxt, String[] permissions, int requestCode) {
        String[] deniedPermissions = filterDeniedPermissions(cxt, permissions);
        // Example: for [CAMERA, LOCATION] with CAMERA already granted, only LOCATION is requested
        // and false is returned.
        if (deniedPermissions.length > 0) {
            requestPermissionsInternal(cxt, deniedPermissions, requestCode);
            return false;
        } else {
            return true;
        }
    }


    /**
     * 系统请求权限回调
     *
     * @param grantResults
     * @return 返回是否全部同意
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            // An empty array, which the system delivers when the request is interrupted, counts as
            // not granted. After that, a single denial makes the whole result false.
            return false;
        }
        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestOverlayPermission(Object cxt, int requestCode) {
        // Before 6.0 the overlay permission is granted at install, so true is returned at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (cxt instanceof Activity) {
            Activity activity = (Activity) cxt;
            // When overlays are not allowed, this opens the system overlay settings screen for
            // this package and returns false. That screen sends back no grant result, so the
            // caller must call canDrawOverlays again in onActivityResult for requestCode.
            if (!Settings.canDrawOverlays(activity.getBaseContext())) {
                Log.i(TAG, "Setting not permission");
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, requestCode);
                return false;
            }
        } else if (cxt instanceof Fragment) {
            Fragment fragment = (Fragment) cxt;
            if (!Settings.canDrawOverlays(fragment.getActivity())) {
                Log.i(TAG, "Setting not permission");
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + fragment.getActivity().getPackageName()));
                fragment.startActivityForResult(intent, requestCode);
                return false;
            }
        } else {
            throw new RuntimeException("cxt is net a activity or fragment");
        }
        return true;

    }
}
