package com.jaldario.user.bean;

/**
 * Public fields. constructionPermits, minerQualification and isVip are ints that read 0 when never
 * set.
 */
public class SZResponse {

    /** SZ 总量 */
    public double szTotal;

    /** SZ 冻结 */
    public double szFrozen;

    /** SZ 可用 */
    public double szAvailable;

    /** 实矿上机量 */
    public double entityOresMachine;

    /** 虚拟矿上机量 */
    public double virtualOresMachine;

    /** SZ 积分 */
    public double szScore;

    /** 车工 */
    public double latheOperator;

    /** 建设许可 */
    public int constructionPermits;

    /** 矿工资格 */
    public int minerQualification;

    /** 是否 VIP */
    public int isVip;

}
