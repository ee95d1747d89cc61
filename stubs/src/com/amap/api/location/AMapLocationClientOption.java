// Stands in for AMap's AMapLocationClientOption; the stand-in always makes one fix, so the options are not used.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {Hight_Accuracy}

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }
}
