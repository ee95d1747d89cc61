/*
 * Holds the result of a purchase: a double amount and score, the order number, order time and pay
 * mode as Strings, and an int huilaScore.
 */
package com.jaldario.user.bean;

public class BuyVipResponse {

    /**
     * Amount and score are binary doubles, so a decimal such as 0.1 is stored only approximately.
     */
    private double transAmount;
    private double score;
    private String orderNo;
    private String orderTime;
    private String payMode;
    /**
     * Unlike score, this is an int, so it cannot hold a fractional value.
     */
    private int huilaScore;

    public double getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(double transAmount) {
        this.transAmount = transAmount;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public int getHuilaScore() {
        return huilaScore;
    }

    public void setHuilaScore(int huilaScore) {
        this.huilaScore = huilaScore;
    }
}
