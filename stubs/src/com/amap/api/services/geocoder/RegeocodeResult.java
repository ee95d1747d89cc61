// Stands in for AMap search's RegeocodeResult; the stand-in never does reverse lookups.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
