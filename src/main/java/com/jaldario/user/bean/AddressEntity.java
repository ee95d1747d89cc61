/*
 * Holds one saved delivery address as read-only values: recipient, mobile, sex, province, city and
 * county ids, street text and the default flag. Being Serializable lets it be written whole, and
 * nothing here assigns the fields, so each stays null until filled from outside.
 */
package com.jaldario.user.bean;

import java.io.Serializable;

public class AddressEntity implements Serializable {

    private String adressId;
    private String acceptName;
    private String mobile;
    private String sex;
    private String provinceId;
    private String cityId;
    private String countyId;
    private String address;
    private String isDefault;

    public String getAdressId() {
        return adressId;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the flag as stored text, not a boolean, so callers compare strings to decide.
     */
    public String isDefault() {
        return isDefault;
    }
}
