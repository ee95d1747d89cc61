/*
 * Builds view URIs for external map apps from coordinates and, for two of them, a label; the
 * package-name constants identify those apps.
 */
package com.jaldario.user.cart;

import android.net.Uri;

/**
 * 地图URI构造
 */
public class MapUriBuilder {
    public final static String baiduPackage = "com.baidu.BaiduMap";
    public final static String tencentPackage = "com.tencent.map";
    public final static String autonaviPackage = "com.autonavi.minimap";
    public static Uri amapUri(String labelName, double latitude, double longitude) {
        return Uri.parse("androidamap://viewMap?sourceApplication=appname&poiname="
                + labelName + "&lat=" + latitude + "&lon=" + longitude + "&dev=0");
    }
    public static Uri baiduUri(String labelName, double latitude, double longitude) {
        return Uri.parse("baidumap://map/marker?location="+  latitude +","+longitude +"&title="+labelName+"&traffic=off");
    }
    public static Uri qqMapUri(double latitude, double longitude) {
        return Uri.parse("qqmap://map/geocoder?coord="+ latitude +","+ longitude +"&referer=" + "YOUR_QQMAP_KEY");
    }
}
