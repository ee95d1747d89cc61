/*
 * Holds the details of one order for display: amounts, times, delivery and return data, seller
 * info and a list of goods lines. Several getters turn stored codes into names by scanning a list
 * fetched from MyApplication.dictCache by category key. The money getters pass their value as a
 * string through StringFormatUtil.formatMoney. The nested SellerInfoBean and ShopInfoListBean hold
 * the seller and each goods line, and the dictionary getters need dictCache filled before they
 * run.
 */
package com.jaldario.user.bean;

import com.jaldario.user.MyApplication;
import com.jaldario.user.utils.StringFormatUtil;

import java.util.List;

public class OrderDetailEntity {


    private String orderNo;
    private long modifyTime;
    private int receivable;
    private String expressNumber;
    private String orderTime;
    private String tpAddress;
    private String tpType;
    private int tpAmount;
    private String usReturnReason;
    /**
     * The 0.00 initializer equals Java's default, so an unset pay amount reads as 0.0.
     */
    private double payAmount = 0.00;
    private String tpDate;
    private String sellerImage;
    private String applyTime;
    private String msRefuseReason;
    private int orderStatus;
    /**
     * Holds the raw code; getPaymentType returns its dictionary name and getPaymentTypeId returns
     * the code itself.
     */
    private String paymentType;
    private int appTake;
    private List<ShopInfoListBean> shopInfoList;
    private SellerInfoBean sellerInfo;
    private String returnType;
    private String mobileNo;
    private int sellerReturn;
    private String isReturned;
    private String consignee;
    private String remark;
    private String transAmount;
    private String expressName;
    private String updateTime;

    /**
     * Reads and writes sellerImage, although the accessor name is shorter than the field name.
     */
    public String getSellerImg() {
        return sellerImage;
    }

    public void setSellerImg(String sellerImg) {
        this.sellerImage = sellerImg;
    }

    public String getUsReturnReason() {
        return usReturnReason;
    }

    public void setUsReturnReason(String usReturnReason) {
        this.usReturnReason = usReturnReason;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * String concatenation turns a null transAmount into the text "null" before formatMoney sees
     * it; any other value is passed on as stored.
     */
    public String getTransAmount() {
        return StringFormatUtil.formatMoney(transAmount+"");
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getOrderNo() {
        return orderNo;
    }
    public String getMsRefuseReason() {
        return msRefuseReason;
    }

    public void setMsRefuseReason(String msRefuseReason) {
        this.msRefuseReason = msRefuseReason;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    /**
     * Returns the raw int; getOrderStatusName returns its dictionary name.
     */
    public int getOrderStatus() {
        return orderStatus;
    }
    /**
     * Builds the id "orderStatus." plus the int status and scans the orderStatus list for a
     * matching dictId; for example, status 3 gives "orderStatus.3". The loop does not stop at a
     * match, so the last matching entry wins, and no match returns an empty string.
     */
    public String getOrderStatusName() {
        String desc="";
        // Any exception is swallowed, such as a null list in the for-each or an entry whose dictId
        // is null. The method then returns whatever desc held at that point: the empty string or a
        // name matched before the failure.
        try {
            List<DictEntity> orderStatus = MyApplication.dictCache.get("orderStatus");

            for (DictEntity dictEntity : orderStatus) {

                if(dictEntity.getDictId().equals("orderStatus."+this.orderStatus)){
                    desc = dictEntity.getDictName();
                }
            }
        }catch (Exception e){}
        return desc;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getTpAddress() {
        return tpAddress;
    }

    public void setTpAddress(String tpAddress) {
        this.tpAddress = tpAddress;
    }

    /**
     * Returns the display name, not the stored code, by matching dictValue against paymentType in
     * the paymentType list; the last match wins. Unlike getOrderStatusName there is no try block,
     * so a null list or an entry with a null dictValue throws NullPointerException. A null
     * paymentType finds no match and returns an empty string.
     */
    public String getPaymentType() {
        String desc="";
        List<DictEntity> paymentTypes = MyApplication.dictCache.get("paymentType");

        for (DictEntity dictEntity : paymentTypes) {
            if(dictEntity.getDictValue().equals(paymentType)) {
                desc=dictEntity.getDictName();
            }
        }
        return desc;
    }
    /**
     * Returns the raw stored code that getPaymentType translates.
     */
    public String getPaymentTypeId() {
        return paymentType;
    }
    /**
     * Takes the raw code; passing getPaymentType's name here would store a name where the
     * dictionary lookup compares codes.
     */
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public double getPayAmount() {
        return payAmount;
    }
    /**
     * Adding an empty string to payAmount uses Double.toString, so 12.5 becomes "12.5" but
     * 10000000.0 becomes "1.0E7" before formatMoney receives it.
     */
    public String getPayAmountForString() {
        return StringFormatUtil.formatMoney(payAmount+"");
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getTpType() {
        return tpType;
    }
    /**
     * Same lookup as getPaymentType but against the tpType list: it matches dictValue, keeps the
     * last match and has no exception handling. getTpType returns the raw code.
     */
    public String getTpTypeName() {
        String desc="";

        List<DictEntity> tpTypes = MyApplication.dictCache.get("tpType");

        for (DictEntity dictEntity : tpTypes) {
            if(dictEntity.getDictValue().equals(tpType)) {
                desc=dictEntity.getDictName();
            }
        }
        return desc;
    }

    public void setTpType(String tpType) {
        this.tpType = tpType;
    }

    public String getIsReturned() {
        return isReturned;
    }

    public void setIsReturned(String isReturned) {
        this.isReturned = isReturned;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * Held as a long, while every other time field here is a String.
     */
    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getTpDate() {
        return tpDate;
    }

    public void setTpDate(String tpDate) {
        this.tpDate = tpDate;
    }

    public SellerInfoBean getSellerInfo() {
        return sellerInfo;
    }

    public void setSellerInfo(SellerInfoBean sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    /**
     * Returns the stored list itself, so changes made through it change this order.
     */
    public List<ShopInfoListBean> getShopInfoList() {
        return shopInfoList;
    }

    public void setShopInfoList(List<ShopInfoListBean> shopInfoList) {
        this.shopInfoList = shopInfoList;
    }

    /**
     * Seller contact, id and opening-time data for the order, all as Strings with plain accessors.
     */
    public static class SellerInfoBean {

        private String sellerPhone;
        private String sellerOpenTime;
        private String sellerId;
        private String sellerUserId;
        private String sellerName;
        private String sellerAddress;

        public String getSellerUserId() {
            return sellerUserId;
        }

        public void setSellerUserId(String sellerUserId) {
            this.sellerUserId = sellerUserId;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getSellerPhone() {
            return sellerPhone;
        }

        public void setSellerPhone(String sellerPhone) {
            this.sellerPhone = sellerPhone;
        }

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public String getSellerAddress() {
            return sellerAddress;
        }

        public void setSellerAddress(String sellerAddress) {
            this.sellerAddress = sellerAddress;
        }

        public String getSellerOpenTime() {
            return sellerOpenTime;
        }

        public void setSellerOpenTime(String sellerOpenTime) {
            this.sellerOpenTime = sellerOpenTime;
        }
    }

    /**
     * One goods line of the order: prices and totalAmount as Strings, an int total and a double
     * score.
     */
    public static class ShopInfoListBean {

        private String goodImg;
        private String attrConcat;
        private String goodsName;
        private String appPrice;
        private String goodsId;
        /**
         * An int, while totalAmount is a String, so any arithmetic combining the two needs a parse
         * first.
         */
        private int total;
        private String marketPrice;
        private String totalAmount;
        private double score;

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getAttrConcat() {
            return attrConcat;
        }

        public void setAttrConcat(String attrConcat) {
            this.attrConcat = attrConcat;
        }

        public String getGoodImg() {
            return goodImg;
        }

        public void setGoodImg(String goodImg) {
            this.goodImg = goodImg;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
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

        public String getAppPrice() {
            return appPrice;
        }

        public void setAppPrice(String appPrice) {
            this.appPrice = appPrice;
        }
    }
}
