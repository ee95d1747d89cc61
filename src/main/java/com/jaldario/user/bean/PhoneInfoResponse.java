/*
 * Holds one userName string, exposed only through its getter.
 */
package com.jaldario.user.bean;

public class PhoneInfoResponse {

    private String userName;

    public String getUserName() {
        return userName;
    }
}
