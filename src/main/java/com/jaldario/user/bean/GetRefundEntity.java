/*
 * Wraps a single remark string, readable but not settable.
 */
package com.jaldario.user.bean;

public class GetRefundEntity {

    private String remark;

    public String getRemark() {
        return remark;
    }
}
