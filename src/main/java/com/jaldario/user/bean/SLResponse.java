package com.jaldario.user.bean;

/**
 * Public fields. total and millsCount are strings, the rest doubles.
 */
public class SLResponse {

    /** 总数 */
    public String total;

    /** 碾矿机数 */
    public String millsCount;

    /** 推荐 */
    public double recommend;

    /** 贸易额 */
    public double trade;

    /** 忠诚 */
    public double loyal;

    /** vip */
    public double vip;
}
