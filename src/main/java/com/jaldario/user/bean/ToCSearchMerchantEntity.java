/*
 * Holds four merchant fields, sellerId, headIco, sale and trueName, with the same names and types
 * as in ToCMerchantEntity, so values map across one to one.
 */
package com.jaldario.user.bean;

/**
 * 商家实体
 */
public class ToCSearchMerchantEntity {

    private String sellerId;

    private String headIco;

    private int sale;

    private String trueName;

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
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

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }
}
