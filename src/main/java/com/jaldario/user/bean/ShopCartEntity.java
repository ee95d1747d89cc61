/*
 * Models a cart grouped by shop: each instance pairs one seller with the list of goods from that
 * seller, plus a shop-level check flag and a disabled flag. The outer bean and its two nested
 * static classes only store and return values. No method derives one field from another, so
 * keeping the shop's check state in step with its goods' check states is up to the callers.
 */
package com.jaldario.user.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One shop's block in the cart: the shop, its check state and its goods. It is Serializable, and
 * so are SellerBean and GoodsGroupBean.
 */
public class ShopCartEntity implements Serializable{
    /**
     * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
     * to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 商店是否被选中
     */
    private boolean isCheck;

    /** 商店  卖家信息 */
    private SellerBean seller;
    /** 是否失效 **/
    private boolean disabled;


    /**
     * The getter returns this same list, not a copy, so changes made through it alter the cart
     * directly; it stays null until setGoodsGroup is called.
     */
    private ArrayList<GoodsGroupBean> goodsGroup;

    /**
     * The getter and setter pair forms a bean property named check, while the field itself is
     * named isCheck; tools that read fields directly see the name isCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public SellerBean getSeller() {
        return seller;
    }

    public void setSeller(SellerBean seller) {
        this.seller = seller;
    }

    /**
     * The shop-level flag is a boolean, while GoodsGroupBean keeps its own disabled flag as an
     * int, so the two are read differently.
     */
    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public ArrayList<GoodsGroupBean> getGoodsGroup() {
        return goodsGroup;
    }

    public void setGoodsGroup(ArrayList<GoodsGroupBean> goodsGroup) {
        this.goodsGroup = goodsGroup;
    }

    /**
     * Seller data for one shop block. It declares no serialVersionUID, so Java computes one from
     * the class shape, and changing its members breaks reading data serialized before the change.
     */
    public static class SellerBean implements Serializable {
        private String sellerId;

        private String mobile;

        private String trueName;

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public String getHeadIco() {
            return headIco;
        }

        public void setHeadIco(String headIco) {
            this.headIco = headIco;
        }

        private String headIco;


        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }


        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * One goods line inside a shop block, holding price, stock, quantities, check state and tags
     * as plain values, with no checks in any setter.
     */
    public static class GoodsGroupBean implements Serializable {

        private String sellerId;
        private String pid;
        private String attrs;
        /**
         * Held as a double, so any total built from it carries binary rounding: 19.9 * 3 evaluates
         * to 59.699999999999996, not 59.7.
         */
        private double appPrice;
        //商品的 库存
        private int storeNums;
        //商品名称
        private String goodsName;
        //是否失效
        private int disabled;
        private String goodsId;
        //购买时的数量
        private int quantity;
        private int salesVolume;
        private long update_time;
        //商品图片
        private String imgUrl;
        /**
         * A second count next to quantity; nothing in this class copies one into the other.
         */
        private int newquantity;
        //标签列表
        private ArrayList<ToCGoodsDetailGoodsEntity.TagListBean> tagList;
        private String score;
        private String paramsType;

        public String getParamsType() {
            return paramsType;
        }

        public void setParamsType(String paramsType) {
            this.paramsType = paramsType;
        }

        public ArrayList<ToCGoodsDetailGoodsEntity.TagListBean> getTagList() {
            return tagList;
        }

        public void setTagList(ArrayList<ToCGoodsDetailGoodsEntity.TagListBean> tagList) {
            this.tagList = tagList;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getNewquantity() {
            return newquantity;
        }

        public void setNewquantity(int newquantity) {
            this.newquantity = newquantity;
        }

        /**
         * 商品是否被选中
         */
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }


        public int getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(int salesVolume) {
            this.salesVolume = salesVolume;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public int getStoreNums() {
            return storeNums;
        }

        public void setStoreNums(int storeNums) {
            this.storeNums = storeNums;
        }

        /**
         * Goods-level disabled flag stored as an int; the setter accepts any value.
         */
        public int getDisabled() {
            return disabled;
        }

        public void setDisabled(int disabled) {
            this.disabled = disabled;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }


        public double getAppPrice() {
            return appPrice;
        }

        public void setAppPrice(double appPrice) {
            this.appPrice = appPrice;
        }

        public String getAttrs() {
            return attrs;
        }

        public void setAttrs(String attrs) {
            this.attrs = attrs;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }



    }
}
