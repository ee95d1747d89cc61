// Stands in for Umeng share's UMImage: the share sheet stand-in sends text only, so the image is not used.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
