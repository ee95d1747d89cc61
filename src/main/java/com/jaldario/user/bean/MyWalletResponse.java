/*
 * One wallet line with title, type and a double value that reads 0.0 when unset.
 */
package com.jaldario.user.bean;

public class MyWalletResponse {

    private String title;
    private String type;
    private double value;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public double getValue() {
        return value;
    }
}
