/*
 * Holds one mill record as plain values: type, status and renew codes, effective and expiration
 * dates as strings, output and upper limit as doubles, workday and term counts, and a serial
 * number. Getters and setters only store and return values, so nothing compares output with
 * toplimit or one date with the other.
 */
package com.jaldario.user.bean;

public class VirtualMillsEntity {

    /** 碾矿机类型 */
    private int millType;

    /** 生效日期 */
    private String effectiveDate;

    /** 过期日期 */
    private String expirationDate;

    /** 产量 */
    private double output;

    /** 工作日 */
    private int workday;

    /** 上限 */
    private double toplimit;

    /** 期限 */
    private int term;

    /** 碾矿机序列号 */
    private String millsNo;

    /** 状态 **/
    private int status;
    /**
     * An int with no range rule here; it reads 0 until set.
     */
    private int renew;

    public int getRenew() {
        return renew;
    }

    public void setRenew(int renew) {
        this.renew = renew;
    }

    public int getMillType() {
        return millType;
    }

    public void setMillType(int millType) {
        this.millType = millType;
    }

    /**
     * Dates are kept as text, so comparing or sorting them needs parsing first; string order
     * matches date order only for a fixed, zero-padded format.
     */
    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public double getOutput() {
        return output;
    }

    public void setOutput(double output) {
        this.output = output;
    }

    public int getWorkday() {
        return workday;
    }

    public void setWorkday(int workday) {
        this.workday = workday;
    }

    public double getToplimit() {
        return toplimit;
    }

    public void setToplimit(double toplimit) {
        this.toplimit = toplimit;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public String getMillsNo() {
        return millsNo;
    }

    public void setMillsNo(String millsNo) {
        this.millsNo = millsNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
