/*
 * Builds runtime permission requests for an Activity or support Fragment and routes the outcome to
 * the target's annotated methods through reflection. A request is set up fluently with forActivity
 * or forFragment, withRequestCode and withPermissions, and request() then asks only for
 * permissions still denied. The host must forward onRequestPermissionsResult to handleResult. That
 * sorts the outcome into granted, denied or never-ask and invokes the method carrying
 * PermissionRequire, PermissionDeny or PermissionLimit whose value equals the request code. When
 * no matching method exists, nothing is called.
 */
package com.jaldario.user.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.jaldario.user.permission.annotation.PermissionDeny;
import com.jaldario.user.permission.annotation.PermissionLimit;
import com.jaldario.user.permission.annotation.PermissionRequire;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionRequest extends PermissionBase {

    /**
     * Only Activity and Fragment targets can issue the system request in requestIfNeeded.
     */
    private Object target;
    private int requestCode;
    private String[] permissions;

    private PermissionRequest(Object target) {
        this.target = target;
    }

    public static PermissionRequest forActivity(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static PermissionRequest forFragment(Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    public PermissionRequest withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest withPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void request() {
        PermissionRequest.requestIfNeeded(target, requestCode, permissions);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static void requestIfNeeded(
            Object target, int requestCode, String[] permissions) {
        // Before Marshmallow there are no runtime prompts, so the granted callback runs at once,
        // synchronously inside request().
        if (!isOverMarshmallow()) {
            notifyGranted(target, requestCode);
            return;
        }
        // Only the permissions that findDeniedPermissions returns are requested; when it returns
        // null or an empty list, the granted callback runs immediately with no system dialog.
        List<String> needRequest = findDeniedPermissions(getActivity(target), permissions);
        if (needRequest == null || needRequest.size() <= 0) {
            notifyGranted(target, requestCode);
        } else {
            if (target instanceof Activity) {
                ((Activity) target).requestPermissions(
                        needRequest.toArray(new String[needRequest.size()]), requestCode);
            } else if (target instanceof Fragment) {
                ((Fragment) target).requestPermissions(
                        needRequest.toArray(new String[needRequest.size()]), requestCode);
            } else {
                throw new IllegalArgumentException(
                        target.getClass().getName() + " is not supported");
            }
        }
    }

    public static void handleResult(Activity activity, int requestCode,
                                    @NonNull String[] permissions, @NonNull int[] results) {
        dispatchResult(activity, requestCode, permissions, results);
    }

    public static void handleResult(Fragment fragment, int requestCode,
                                    @NonNull String[] permissions, @NonNull int[] results) {
        dispatchResult(fragment, requestCode, permissions, results);
    }

    private static void dispatchResult(Object target, int requestCode,
                                       @NonNull String[] permissions, @NonNull int[] results) {
        // Android delivers empty result arrays when the request was interrupted, and this case
        // counts as a denial.
        if (results.length == 0) {
            notifyDenied(target, requestCode);
            return;
        }
        List<String> denyPermissions = new ArrayList<>();
        // The system's permissions and results arrays are parallel, so index i in one maps to
        // index i in the other.
        for (int i = 0; i < results.length; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(permissions[i]);
            }
        }
        if (denyPermissions.size() > 0) {
            Activity activity = getActivity(target);
            // If hasAlwaysDeniedPermission reports true for the denied list, the whole result goes
            // to the PermissionLimit callback rather than the PermissionDeny one.
            boolean isAlways = hasAlwaysDeniedPermission(activity, denyPermissions);
            if (isAlways) {
                notifyNeverAsk(target, requestCode);
            } else {
                notifyDenied(target, requestCode);
            }
        } else {
            notifyGranted(target, requestCode);
        }
    }

    private static void notifyGranted(Object target, int requestCode) {
        Class<?> clazz = target.getClass();
        Method method = findAnnotatedMethod(
                clazz, PermissionRequire.class, requestCode);
        invokeMethod(target, method);
    }

    private static void notifyDenied(Object target, int requestCode) {
        Class<?> clazz = target.getClass();
        Method method = findAnnotatedMethod(clazz, PermissionDeny.class, requestCode);
        invokeMethod(target, method);
    }

    private static void notifyNeverAsk(Object target, int requestCode) {
        Class<?> clazz = target.getClass();
        Method method = findAnnotatedMethod(clazz, PermissionLimit.class, requestCode);
        invokeMethod(target, method);
    }

    private static <A extends Annotation> Method findAnnotatedMethod(
            Class<?> clazz, Class<A> annotationClass, int requestCode) {
        // getDeclaredMethods includes private methods but not inherited ones, so the callbacks
        // must be declared on the target's own class. Reflection order is unspecified, so two
        // matching methods make the choice arbitrary.
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            if (method.getAnnotation(annotationClass) != null
                    && matchesRequestCode(method, annotationClass, requestCode)) {
                return method;
            }
        }
        return null;
    }

    private static boolean matchesRequestCode(
            Method method, Class annotationClass, int requestCode) {
        // Each annotation keeps the request code under a different element: code, level and type
        // respectively.
        if (annotationClass.equals(PermissionRequire.class)) {
            PermissionRequire annotation =
                    method.getAnnotation(PermissionRequire.class);
            if (requestCode == annotation.code()) {
                return true;
            }
        }
        if (annotationClass.equals(PermissionDeny.class)) {
            PermissionDeny annotation =
                    method.getAnnotation(PermissionDeny.class);
            if (requestCode == annotation.level()) {
                return true;
            }
        }
        if (annotationClass.equals(PermissionLimit.class)) {
            PermissionLimit annotation =
                    method.getAnnotation(PermissionLimit.class);
            if (requestCode == annotation.type()) {
                return true;
            }
        }
        return false;
    }

    private static void invokeMethod(Object target, Method method, Object... args) {
        if (method != null) {
            try {
                // Making the method accessible lets private annotated callbacks be invoked.
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                // Every caller passes no args, so callbacks must take no parameters. An exception
                // thrown inside a callback arrives wrapped in InvocationTargetException and is
                // only printed.
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
