/*
 * One order with number, status, tpType, amount, seller name and image, two long timestamps and a
 * shopInfoList of goods, each with id, name, image and price. Two flags, canLoadMore and showmore,
 * are the only settable fields, so callers can keep row state on the object next to the server
 * values.
 */
package com.jaldario.user.bean;

import java.util.List;

public class OrderDeliveryEntity {

    private String orderNo;
    private String orderStatus;
    private String tpType;
    private String transAmount;
    private String sellerName;
    private String sellerImage;
    /**
     * completionTime and updateTime are longs, so formatting them as dates is left to the caller;
     * an unset value reads 0.
     */
    private long completionTime;
    private long updateTime;
    private List<ShopInfoListBean> shopInfoList;
    /**
     * Both flags start false, and nothing in the class ties them to the size of shopInfoList.
     */
    private boolean canLoadMore;
    private boolean showmore;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getTpType() {
        return tpType;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerImage() {
        return sellerImage;
    }

    public long getCompletionTime() {
        return completionTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public List<ShopInfoListBean> getShopInfoList() {
        return shopInfoList;
    }

    public boolean getCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean getShowmore() {
        return showmore;
    }

    public void setShowmore(boolean showmore) {
        this.showmore = showmore;
    }

    public static class ShopInfoListBean {

        private String goodsId;
        private String goodsName;
        private String goodImg;
        private String appPrice;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodImg() {
            return goodImg;
        }

        public String getAppPrice() {
            return appPrice;
        }
    }
}
