/*
 * One read-only record whose fields keep their snake_case names: id, in_out, state, sz_amount,
 * create_date and remark. All are strings, so the amount and the date must be parsed before any
 * arithmetic or sorting.
 */
package com.jaldario.user.bean;

public class TransferRecordResponse {

    private String id;
    private String in_out;
    private String state;
    private String sz_amount;
    private String create_date;
    private String remark;

    public String getId() {
        return id;
    }

    public String getIn_out() {
        return in_out;
    }

    public String getState() {
        return state;
    }

    public String getSz_amount() {
        return sz_amount;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getRemark() {
        return remark;
    }
}
