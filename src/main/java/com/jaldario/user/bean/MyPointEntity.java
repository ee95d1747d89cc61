/*
 * A location point: latitude and longitude as doubles plus address, street, province, city name,
 * city code and area code. Three constructors set nothing, only the coordinates, or the
 * coordinates with address and street; the remaining fields are filled through setters.
 */
package com.jaldario.user.bean;

public class MyPointEntity {

    private double latitude;
    private double longitude;
    private String address;
    private String street;
    private String province;
    private String cityName;
    private String cityCode;
    private String areaCode;

    /**
     * Leaves both coordinates at 0.0, so an unset point reads as 0.0, 0.0.
     */
    public MyPointEntity() {
    }

    public MyPointEntity(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Chains to the two-argument constructor so coordinates are assigned in one place, then adds
     * the two text fields.
     */
    public MyPointEntity(double latitude, double longitude, String address, String street) {
        this(latitude, longitude);
        this.address = address;
        this.street = street;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
