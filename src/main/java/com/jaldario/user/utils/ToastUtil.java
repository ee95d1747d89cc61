/*
 * Shows a custom-layout toast centered on screen, from any thread. The public methods all funnel
 * into showToast, which ignores null or empty messages and, off the main thread, posts the work to
 * the main looper. showToastView inflates a fresh view_toast layout on every call and puts it into
 * one static Toast, which is created on first use and reused afterwards.
 */
package com.jaldario.user.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;

public final class ToastUtil {

    private static Toast toast;

    public static void showLongToast(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    public static void showShortToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void show(String message) {
        showShortToast(message);
    }

    private static void showToast(String message, int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (isMainThread()) {
            showToastView(message, duration);
        } else {
            // Off the main thread the Toast is built and shown on the main thread, and the calling
            // thread goes on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToastView(message, duration);
                }
            });
        }
    }

    private static void showToastView(String message, int duration) {

        LayoutInflater inflater = (LayoutInflater) MyApplication.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.view_toast, null);
        TextView toastTextView = (TextView) toastView
                .findViewById(R.id.tv_toast_message);

        if (toast == null) {
            // The Toast is built with the application context, so it does not reference any
            // activity.
            toast = new Toast(MyApplication.getInstance());
            toast.setDuration(duration);
            toastTextView.setText("" + message);
        } else {
            toastTextView.setText("" + message);
        }

        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    public static boolean isMainThread() {
        // This compares threads directly, so it works from any thread, including threads without a
        // Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

}
