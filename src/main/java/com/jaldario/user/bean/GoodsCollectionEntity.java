/*
 * Holds one collected goods item. Ids, name, image, prices, discount and sales volume are Strings;
 * type and stock are ints and score is a double. Five getters are declared to return Object
 * although their fields and setters use String, so callers must cast or call toString to get text.
 */
package com.jaldario.user.bean;

public class GoodsCollectionEntity {

    private String appPrice;
    private String imgUrl;
    private String goodsId;
    private String goodsName;
    private String marketPrice;
    private String payMode;
    private String discount;
    private String sort;
    private String attrConcat;
    private int goodsType;
    private double score;
    private String sellerId;
    private String salesVolume;
    /**
     * Stock is an int, while salesVolume is kept as a String.
     */
    private int storeNums;

    public int getStoreNums() {
        return storeNums;
    }

    public void setStoreNums(int storeNums) {
        this.storeNums = storeNums;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getAppPrice() {
        return appPrice;
    }

    public void setAppPrice(String appPrice) {
        this.appPrice = appPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Declared as Object, but the field can only hold a String or null, so code that needs text
     * must cast.
     */
    public Object getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    /**
     * Same Object return type as getMarketPrice; the value is the pay mode String or null.
     */
    public Object getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getDiscount() {
        return this.discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Also typed Object; the value returned is the sort String or null.
     */
    public Object getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public Object getAttrConcat() {
        return attrConcat;
    }

    public void setAttrConcat(String attrConcat) {
        this.attrConcat = attrConcat;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Typed Object like the other four. A null seller id comes back as null, so calling toString
     * on the result then throws NullPointerException.
     */
    public Object getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
}
