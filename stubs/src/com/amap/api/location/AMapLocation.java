// Stands in for AMap's AMapLocation: a platform Location plus its address, or an error code (0 = OK, 12 = no permission).
package com.amap.api.location;

import android.location.Location;

/**
 * Fields are filled only by this package's client, unlike AMap's AMapLocation, which also has
 * public setters.
 */
public class AMapLocation extends Location {

    int errorCode;
    String errorInfo = "success";
    String address;
    String street;
    String city;
    String province;
    String adCode;

    AMapLocation(Location location) {
        super(location);
    }

    static AMapLocation error(int code, String info) {
        AMapLocation l = new AMapLocation(new Location("lbs"));
        l.errorCode = code;
        l.errorInfo = info;
        return l;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getAdCode() {
        return adCode;
    }
}
