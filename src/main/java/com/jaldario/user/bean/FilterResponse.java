/*
 * The constructor sets only desc, so the public code field stays 0 until assigned.
 */
package com.jaldario.user.bean;

public class FilterResponse {
    public int code;
    public String desc;

    public FilterResponse(String desc) {
        this.desc = desc;
    }
}
