/*
 * Static helpers for screen metrics, unit conversion, resources, starting activities, reading text
 * fields and loading images. Most use the application-wide resources from
 * MyApplication.getInstance(); getDensity, getDensityDpi and getStatusBarHeight read from the
 * given activity instead. The three shorter startActivity overloads call the four-argument form,
 * passing no extras and not finishing unless told to.
 */
package com.jaldario.user.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.image.ImageUtils;

public class UiUtil {

    public static float getDensity(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the default display's metrics through the activity's window manager rather than
        // the application resources.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.density;
    }

    public static int getDensityDpi(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    /**
     * 根据手机的分辨率从dp(转成px)
     */
    public static int dpToPx(float dpValue) {
        final float scale = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 10dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从px(转成dp)
     */
    public static int pxToDp(float pxValue) {
        final float scale = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        // The same rounding applies: 100px at density 2.75 is 36.36, plus 0.5 gives 36.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Activity context) {
        int result = 0;
        // The resource id is 0 when the framework has no such dimen, which leaves the result at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getColor2(int colorResourceId) {
        return MyApplication.getInstance().getResources().getColor(colorResourceId);
    }

    public static Drawable getDrawable2(int drawableResourceId) {
        return MyApplication.getInstance().getResources().getDrawable(drawableResourceId);
    }

    public static int getScreenWidth() {
        // The width and height come from the application's display metrics in the current
        // orientation.
        return MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null, false);
    }

    public static void startActivity(Context context, Class<?> cls, boolean isFinish) {
        startActivity(context, cls, null, isFinish);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        startActivity(context, cls, extras, false);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras, boolean isFinish) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The new activity is started before any finish.
        context.startActivity(intent);
        //判断是否要结束该界面
        if (isFinish) {
            // This finishes whatever MyApplication.getTopActivity() returns right after
            // startActivity, which is not necessarily the passed context.
            MyApplication.getTopActivity().finish();
        }
    }

    public static String getText(EditText editText) {
        // Leading and trailing whitespace is trimmed from the returned text.
        return editText.getText().toString().trim();
    }

    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static View inflateView(Context context, int layoutResID) {
        // The view is inflated with no parent, so layout params from the XML root are not applied.
        return View.inflate(context, layoutResID, null);
    }

    public static void showToast(Context context, String message) {
        // The context is not used; ToastUtil relies on the application context and ignores empty
        // messages.
        ToastUtil.showShortToast(message);
    }

    public static void loadImage(Context context, String imageStr, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // A null or empty string shows the launcher icon; any other string is handed to
        // ImageUtils.loadImage.
        if(TextUtils.isEmpty(imageStr)){
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
        }else{
            ImageUtils.loadImage(imageView, imageStr);
        }
    }
}
