/*
 * An int status with a solution string; status reads 0 when unset.
 */
package com.jaldario.user.bean;

public class RealNameStatusResponse {

    private int status;
    private String solution;

    public int getStatus() {
        return status;
    }

    public String getSolution() {
        return solution;
    }
}
