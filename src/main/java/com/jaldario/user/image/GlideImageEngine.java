/*
 * Implements ImageEngine with Glide, loading the image at the URL into the view and showing the
 * placeholder resource until it arrives.
 */
package com.jaldario.user.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide图片加载引擎
 *
 */
public class GlideImageEngine implements ImageEngine {

    @Override
    public void display(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .into(imageView);
    }
}
