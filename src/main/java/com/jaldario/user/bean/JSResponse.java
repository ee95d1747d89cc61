/*
 * Holds a single type string with a getter and no setter.
 */
package com.jaldario.user.bean;

public class JSResponse {

    private String type;

    public String getType() {
        return type;
    }
}
