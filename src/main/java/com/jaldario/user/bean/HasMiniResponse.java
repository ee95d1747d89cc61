/*
 * Holds a licence number and two int record flags, each with a getter and setter.
 */
package com.jaldario.user.bean;

public class HasMiniResponse {
    /**
     * Starts as an empty string, so a new instance returns a non-null value from getLicenceNo
     * until null is set.
     */
    private String licenceNo = "";
    private int hasAvailableRec;
    private int hasSzSerialRec;

    public String getLicenceNo() {
        return licenceNo;
    }

    public void setLicenceNo(String licenceNo) {
        this.licenceNo = licenceNo;
    }

    public int getHasAvailableRec() {
        return hasAvailableRec;
    }

    public void setHasAvailableRec(int hasAvailableRec) {
        this.hasAvailableRec = hasAvailableRec;
    }

    public int getHasSzSerialRec() {
        return hasSzSerialRec;
    }

    public void setHasSzSerialRec(int hasSzSerialRec) {
        this.hasSzSerialRec = hasSzSerialRec;
    }
}
