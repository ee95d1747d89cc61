/*
 * One saved seller: id, name, image URL, address, update time text and an int sellerType. Only
 * getters exist, so values stay as received, and sellerType reads 0 if never filled.
 */
package com.jaldario.user.bean;

public class MerchantCollectionEntity {

    private String sellerId;
    private String trueName;
    private String imgUrl;
    private String address;
    private String updateTime;
    private int sellerType;

    public String getSellerId() {
        return sellerId;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getSellerType() {
        return sellerType;
    }
}
