/*
 * Contract for loading an image URL into an ImageView with a placeholder resource.
 */
package com.jaldario.user.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载引擎
 */
public interface ImageEngine {

    void display(Context context, ImageView imageView, String url, int placeholder);
}
