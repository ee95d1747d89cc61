/*
 * Holds one order for a list view: order number, a status code and its display name, completion
 * time, seller name, a type code and the goods in the order as ShopInfoListBean entries. Only
 * canLoadMore and showMore have setters, so they are the only fields that outside code can change
 * once the object is filled.
 */
package com.jaldario.user.bean;

import java.util.List;

public class ToCOrderListEntity {

    private String orderNo;
    private int orderStatus;
    private String orderStatusName;
    private long completionTime;
    private String sellerName;
    private int tpType;
    /**
     * Null when nothing filled it; getShopInfoList hands back this same list object, so changes
     * made through it show up here.
     */
    private List<ShopInfoListBean> shopInfoList;
    private boolean canLoadMore;
    private boolean showMore;

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public long getCompletionTime() {
        return completionTime;
    }

    public String getSellerName() {
        return sellerName;
    }

    public int getTpType() {
        return tpType;
    }

    public List<ShopInfoListBean> getShopInfoList() {
        return shopInfoList;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    /**
     * One line of goods in the order: name, image, price kept as text, an attribute string, a
     * count as int and a score as double.
     */
    public static class ShopInfoListBean {

        private String goodsName;
        private String goodImg;
        private String appPrice;
        private String attrConcat;
        private int total;
        private double score;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodImg() {
            return goodImg;
        }

        public String getAppPrice() {
            return appPrice;
        }

        public String getAttrConcat() {
            return attrConcat;
        }

        public int getTotal() {
            return total;
        }

        public double getScore() {
            return score;
        }
    }
}
