/*
 * Holds one merchant's profile as plain values: identity and contact strings, counters for sales,
 * comments, goods and new goods, a grade and a favorite flag. Every member is a field with a
 * getter and setter and no logic, so counters start at 0, strings at null and favorite at false
 * until set.
 */
package com.jaldario.user.bean;

/**
 * 商家实体
 */
public class ToCMerchantEntity {

    private String trueName;

    //商家个人主页 地址
    private String homeUrl;

    private String headIco;

    /**
     * Counts are int, so a value past 2,147,483,647 cannot be held; the same limit applies to
     * comments, goodsTotal and newGoodsCount.
     */
    private int sale;

    private String sellerBrief;

    /**
     * ToCSearchMerchantEntity and the cart's SellerBean use this same field name and type, so
     * values can be copied across one to one.
     */
    private String sellerId;

    private int comments;

    //商品总数
    private int goodsTotal;

    private int newGoodsCount;

    /**
     * A bare int with no range enforced by the setter.
     */
    private int grade;

    private String mobile;

    private boolean favorite;

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public int getSale() {
        return sale;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    public String getSellerBrief() {
        return sellerBrief;
    }

    public void setSellerBrief(String sellerBrief) {
        this.sellerBrief = sellerBrief;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getGoodsTotal() {
        return goodsTotal;
    }

    public void setGoodsTotal(int goodsTotal) {
        this.goodsTotal = goodsTotal;
    }

    public int getNewGoodsCount() {
        return newGoodsCount;
    }

    public void setNewGoodsCount(int newGoodsCount) {
        this.newGoodsCount = newGoodsCount;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
