/*
 * Carries the fields of a quick-pay order request as plain strings. Setters store values
 * unchanged. All getters except those for pageUrl, productName and bgUrl return the stored value
 * run through URLEncoder with UTF-8, and they re-encode on every call. Callers therefore receive
 * form-encoded text ready for a query string or form body, while the object itself keeps the raw
 * values. Calls may come in any order, except that each encoding getter needs its field set first,
 * because URLEncoder.encode does not accept a null string.
 */
package com.jaldario.user.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QuickPayEntity {

    /** 返回的页面地址 */
    private String pageUrl;

    /** 商品名称 */
    private String productName;

    /** 商户代号 */
    private String merchantAcctId ;

    /** 订单号 */
    private String orderId ;

    /** 商家后台接收支付结果的后台地址 */
    private String bgUrl;

    /** 支付网关标识 */
    private String mobileGateway;

    /** 语言 */
    private String language;

    /** 版本 */
    private String version;

    /** 支付金额 */
    private String orderAmount ;

    /** 下单时间 */
    private String orderTime ;

    /** 业务类型 */
    private String payType ;

    /** 签名类型 */
    private String signType ;

    /** 字符集 */
    private String inputCharset ;

    /** 下单时间戳 */
    private String orderTimestamp ;

    /** 签名 */
    private String signMsg;

    /**
     * Returned as stored, without encoding, unlike most getters here; getProductName and getBgUrl
     * behave the same way.
     */
    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Charset name passed to every URLEncoder call below; UTF-8 is a charset every Java platform
     * must support, so the catch blocks are not expected to run.
     */
    private static final String CHARSETNAME = "UTF-8";

    /**
     * Each encoding getter follows the same pattern: start from an empty string, replace it with
     * the encoded value, and return the empty string only if the charset lookup fails, after
     * printing the stack trace.
     */
    public String getMerchantAcctId() {
        String merchantAcctId2 = "";
        try {
            // URLEncoder keeps letters, digits and . - * _ as they are, turns a space into + and
            // every other character into %XX bytes of its UTF-8 form, so an id "A 1/2" comes back
            // as "A+1%2F2".
            merchantAcctId2= URLEncoder.encode(merchantAcctId, CHARSETNAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return merchantAcctId2;
    }

    /**
     * Stores the raw value; feeding a getter's result back in here encodes twice on the next read,
     * turning stored "a b" into "a+b" and then "a%2Bb".
     */
    public void setMerchantAcctId(String merchantAcctId) {
        this.merchantAcctId = merchantAcctId;
    }

    public String getOrderId() {
        String orderId2 = "";
        try {
            orderId2= URLEncoder.encode(orderId, CHARSETNAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return orderId2;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMobileGateway() {
        String mobileGateway2 = "";
        try {
            mobileGateway2= URLEncoder.encode(mobileGateway, CHARSETNAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return mobileGateway2;
    }

    public void setMobileGateway(String mobileGateway) {
        this.mobileGateway = mobileGateway;
    }

    public String getLanguage() {
        String language2 = "";
        try {
            language2= URLEncoder.encode(language, CHARSETNAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return language2;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getVersion() {
        String version2 = "";
        try {
            version2= URLEncoder.encode(version, CHARSETNAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return version2;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * A decimal amount such as "12.50" passes through unchanged, since digits and '.' need no
     * escaping.
     */
    public String getOrderAmount() {
        String orderAmount2 = "";
        try {
            orderAmount2= URLEncoder.encode(orderAmount, CHARSETNAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return orderAmount2;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderTime() {
        String orderTime2 = "";
        try {
            orderTime2= URLEncoder.encode(orderTime, CHARSETNAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return orderTime2;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPayType() {
        String payType2 = "";
        try {
            payType2= URLEncoder.encode(payType, CHARSETNAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return payType2;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSignType() {
        String signType2 = "";
        try {
            signType2= URLEncoder.encode(signType, CHARSETNAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return signType2;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getInputCharset() {
        String inputCharset2 = "";
        try {
            inputCharset2= URLEncoder.encode(inputCharset, CHARSETNAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return inputCharset2;
    }

    public void setInputCharset(String inputCharset) {
        this.inputCharset = inputCharset;
    }

    public String getOrderTimestamp() {
        String orderTimestamp2 = "";
        try {
            orderTimestamp2= URLEncoder.encode(orderTimestamp, CHARSETNAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return orderTimestamp2;
    }

    public void setOrderTimestamp(String orderTimestamp) {
        this.orderTimestamp = orderTimestamp;
    }

    /**
     * If the stored signature holds +, / or =, they come back as %2B, %2F and %3D, so the returned
     * text differs from what was set.
     */
    public String getSignMsg() {
        String signMsg2 = "";
        try {
            signMsg2= URLEncoder.encode(signMsg, CHARSETNAME);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return signMsg2;
    }

    public void setSignMsg(String signMsg) {
        this.signMsg = signMsg;
    }

    /**
     * Returned raw like pageUrl, so any escaping of this address is left to the caller.
     */
    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }
}
