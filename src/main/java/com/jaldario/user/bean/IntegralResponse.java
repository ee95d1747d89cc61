/*
 * Holds three double balances (available amount, barter voucher and special integration), each
 * with a plain getter and setter.
 */
package com.jaldario.user.bean;

public class IntegralResponse {

    /**
     * All three start at 0.0, so an unset balance reads as zero rather than as missing.
     */
    private double availableAmount;
    private double barterVoucher;
    private double specialIntegration;

    public double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public double getBarterVoucher() {
        return barterVoucher;
    }

    public void setBarterVoucher(double barterVoucher) {
        this.barterVoucher = barterVoucher;
    }

    public double getSpecialIntegration() {
        return specialIntegration;
    }

    public void setSpecialIntegration(double specialIntegration) {
        this.specialIntegration = specialIntegration;
    }
}
