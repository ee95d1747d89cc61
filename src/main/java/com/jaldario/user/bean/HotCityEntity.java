/*
 * A city record with an int id, city and province ids, name, coordinates as text and the hot_city,
 * city_jp and city_letter values. Every field has a setter, so entries can be built in code, but
 * only city id, name, longitude, latitude and city_letter can be read back.
 */
package com.jaldario.user.bean;

public class HotCityEntity {

    private int id;
    private String city_id;
    private String city_name;
    private String province_id;
    /**
     * Longitude and latitude stay strings, so a caller needing numbers must parse them, and a
     * malformed value only fails at that parse.
     */
    private String longitude;
    private String latitude;
    private String hot_city;
    private String city_jp;
    private String city_letter;

    public void setId(int id) {
        this.id = id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setHot_city(String hot_city) {
        this.hot_city = hot_city;
    }

    public void setCity_jp(String city_jp) {
        this.city_jp = city_jp;
    }

    public String getCity_letter() {
        return city_letter;
    }

    public void setCity_letter(String city_letter) {
        this.city_letter = city_letter;
    }
}
