/*
 * Renders one banner page. createView builds a single image view stretched to fill its bounds, and
 * UpdateUI casts the page data to a URL string and loads it into that view, so createView must run
 * before UpdateUI.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.jaldario.user.image.ImageUtils;

public class BannerImageHolder implements Holder {

    private ImageView imageView;

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        loadImage(context, position, (String) data);
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Only the URL is used; context and position are accepted but not read.
     */
    public void loadImage(Context context, int position, String url) {
        ImageUtils.loadImage(imageView, url);
    }

}
