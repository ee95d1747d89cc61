/*
 * A code and message pair, both strings, with read-only access only.
 */
package com.jaldario.user.bean;

public class IsEnterMiningResponse {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
