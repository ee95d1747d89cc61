// Stands in for AMap search's GeocodeSearch: address lookups go to the platform Geocoder (1000 = success).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Before API 33 the lookup blocks the calling thread inside getFromLocationNameAsyn, while AMap's
 * method returns at once and searches in the background. Both paths answer on the main thread.
 */
public class GeocodeSearch {

    /** The geocoder asked for addresses; null means a new Geocoder of the app context. */
    public static Geocoder geocoder;

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Reports the matches for the query on the main thread; an unusable query or a geocoder error gives 1802. */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String name = TextUtils.isEmpty(query.city) ? query.locationName : query.city + query.locationName;
        Geocoder g = geocoder != null ? geocoder : new Geocoder(context);
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                g.getFromLocationName(name, 10, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> found) {
                        report(found, 1000);
                    }

                    @Override
                    public void onError(String message) {
                        report(null, 1802);
                    }
                });
            } else {
                report(g.getFromLocationName(name, 10), 1000);
            }
        } catch (Exception e) {
            report(null, 1802);
        }
    }

    private void report(List<Address> found, final int code) {
        final List<GeocodeAddress> list = new ArrayList<>();
        if (found != null) {
            for (Address a : found) {
                // Addresses without coordinates are dropped, so a 1000 result can still hold an
                // empty list.
                if (a.hasLatitude() && a.hasLongitude()) list.add(new GeocodeAddress(new LatLonPoint(a.getLatitude(), a.getLongitude())));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGeocodeSearched(new GeocodeResult(list), code);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
