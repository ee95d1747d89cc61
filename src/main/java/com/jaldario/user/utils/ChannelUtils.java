package com.jaldario.user.utils;

import android.content.Context;

public class ChannelUtils {

    /**
     * The build channel from the manifest meta-data UMENG_CHANNEL; "" when none is packaged.
     */
    public static String getChannel(Context context) {
        return IpUtils.getValue(context, "UMENG_CHANNEL");
    }
}
