/*
 * Glide helpers that load images into views or as a blocking Bitmap, and clear Glide's caches.
 * Relative paths are completed to full image-host URLs by buildUrl, except in loadOriginal, which
 * passes the URL through unchanged.
 */
package com.jaldario.user.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaldario.user.MyApplication;
import com.jaldario.user.R;

import java.util.concurrent.ExecutionException;

/**
 * ImageUtils
 */
public class ImageUtils {
    private static final String RESIZE_SUFFIX = "?x-oss-process=image/resize,m_lfit,";

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(MyApplication.getInstance())
                .load(buildUrl(url))
                .placeholder(R.drawable.ic_launcher)
                .into(imageView);
    }

    public static void loadOriginal(ImageView imageView, String url) {
        Glide.with(MyApplication.getInstance())
                .load(url)
                .placeholder(R.drawable.ic_launcher)
                .into(imageView);
    }

    public void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(buildUrl(url))
                .placeholder(R.drawable.ic_launcher)
                .into(imageView);
    }


    /**
     * Same rules as ImageLoader's buildUrl: null or empty gives an empty string, http-prefixed
     * text is unchanged, and other paths get a slash and the host prefix.
     */
    @Nullable
    private static String buildUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                if (!url.startsWith("/")) {
                    url = "/" + url;
                }
                url = "http://img.app.example" + url;
            }
        } else {
            url = "";
        }
        return url;
    }

    public static Bitmap loadBitmap(String url) throws InterruptedException, ExecutionException {
        // Blocks the calling thread until Glide finishes loading the bitmap; interruption or a
        // load failure comes out as the declared exceptions.
        return (Bitmap) Glide
                .with(MyApplication.getInstance())
                .load(buildUrl(url))
                .asBitmap()
                .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .get();
    }

    /**
     * 清除<br>
     * 在用户手动清理时使用。
     */
    public static void clearCache() {
        // Memory is cleared before disk, and the memory step has no effect unless called on the
        // main thread.
        clearMemory();
        clearDiskCache();
    }


    /**
     * 清除硬盘缓存<br>
     * 建议子线程调用
     */
    private static void clearDiskCache() {
        try {
            // Glide's disk clearing must run off the main thread. On the main thread it is moved
            // to a new thread, and this method returns before that work finishes.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(MyApplication.getInstance()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(MyApplication.getInstance()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除内存缓存<br>
     * 建议主线程调用
     */
    private static void clearMemory() {
        try {
            // Off the main thread nothing is cleared, because Glide's memory clearing expects the
            // main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(MyApplication.getInstance()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
