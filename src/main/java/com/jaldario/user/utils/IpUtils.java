/*
 * Reads device facts: a local IPv4 address from the network interfaces, and manifest meta-data
 * values. Any value it can't get comes back as "".
 */
package com.jaldario.user.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public class IpUtils {

    /**
     * The device's first IPv4 address that is not a loopback one (Wi-Fi or mobile), "" when it
     * has none.
     */
    public static String getIpConfig(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces returns null when the device has no interfaces.
            if (interfaces == null) {
                return "";
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                // Interfaces that are down are skipped. Within an interface that is up, IPv6 and
                // loopback addresses are passed over, and the first other address wins, in the
                // order the system lists them.
                if (!networkInterface.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Logger.error("getIpConfig", "" + e.getMessage());
        }
        return "";
    }

    /**
     * The application meta-data value of that name from the manifest, "" when it is absent.
     */
    public static String getValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data values keep the type the manifest gave them, so a number comes back as its
            // digits through String.valueOf.
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package isn't found; the result is then "".
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersionName(Context context) {
        return ScreenUtils.getVersionName(context);
    }
}
