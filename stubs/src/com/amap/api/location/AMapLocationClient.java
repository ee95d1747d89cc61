// Stands in for AMap's location client: newest last known LocationManager fix, address from the platform Geocoder.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.util.List;

/**
 * Each startLocation gives exactly one callback, unlike AMap, which by default keeps reporting at
 * intervals until stopLocation.
 */
public class AMapLocationClient {

    /** The geocoder asked for addresses; null means a new Geocoder of the app context. */
    public static Geocoder geocoder;

    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored here, while AMap uses it to choose the mode and one-time or repeated
     * location.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** Reports one fix (or error) to the listener on the main thread. */
    public void startLocation() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLocationChanged(locate());
            }
        });
    }

    public void onDestroy() {
        listener = null;
    }

    private AMapLocation locate() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return AMapLocation.error(12, "no location permission");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        if (best == null) return AMapLocation.error(13, "no provider has a location");
        List<Address> found;
        try {
            found = (geocoder != null ? geocoder : new Geocoder(context)).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
        } catch (IOException e) {
            return AMapLocation.error(4, "geocoder: " + e.getMessage());
        }
        if (found == null || found.isEmpty()) return AMapLocation.error(4, "geocoder found no address");
        Address a = found.get(0);
        // The 6-digit area code: the address's extra "adcode", else its postal code.
        Bundle extras = a.getExtras();
        String adCode = extras != null && extras.getString("adcode") != null ? extras.getString("adcode") : a.getPostalCode();
        // Unlike AMap, whose adCode is the administrative area code, this stub may return a postal
        // code.
        if (adCode == null || adCode.length() < 4) return AMapLocation.error(4, "no area code for this address");
        AMapLocation loc = new AMapLocation(best);
        loc.address = a.getAddressLine(0);
        loc.street = a.getThoroughfare();
        loc.city = a.getLocality();
        loc.province = a.getAdminArea();
        loc.adCode = adCode;
        return loc;
    }
}
