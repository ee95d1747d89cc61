/*
 * Loads images through an ImageEngine, which create() always makes the Glide one, after turning
 * relative paths into full URLs on the image host.
 */
package com.jaldario.user.image;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;

public class ImageLoader {

    private ImageEngine engine;

    //根据自己的需求选择不同图片加载框架
    public static ImageLoader create() {
        return new ImageLoader(new GlideImageEngine());
    }

    private ImageLoader(ImageEngine engine) {
        this.engine = engine;
    }

    public void display(Context context, ImageView imageView, String url, int placeholder) {
        engine.display(context, imageView, buildUrl(url), placeholder);
    }


    public void display(ImageView imageView, String url) {
        // Uses the application context, with the launcher icon as placeholder.
        engine.display(MyApplication.getInstance(), imageView, buildUrl(url), R.drawable.ic_launcher);
    }

    @Nullable
    private static String buildUrl(String giftUrl) {
        // Null or empty gives an empty string, and text starting with http, which includes https,
        // passes through. Anything else gets a leading slash if missing plus the host prefix, so
        // img/a.png becomes host/img/a.png.
        if (!TextUtils.isEmpty(giftUrl)) {
            if (!giftUrl.startsWith("http")) {
                if (!giftUrl.startsWith("/")) {
                    giftUrl = "/" + giftUrl;
                }
                giftUrl = "http://img.app.example" + giftUrl;
            }
        } else {
            giftUrl = "";
        }
        return giftUrl;
    }
}
