/*
 * One line of an order being submitted: id, mid, url, name, volume, price, count and store, all
 * set together by the constructor. Only count can change afterwards.
 */
package com.jaldario.user.bean;

public class SubmitOrderItemEntity {

    private String id;
    private String mid;
    private String url;
    private String name;
    private String volume;
    private String price;
    private String count;
    private String store;

    /**
     * Takes every field in declaration order; swapping two String arguments still compiles but
     * stores the values in the wrong fields, so match positions carefully.
     */
    public SubmitOrderItemEntity(String id, String mid, String url, String name, String volume, String price, String count, String store) {
        this.id = id;
        this.mid = mid;
        this.url = url;
        this.name = name;
        this.volume = volume;
        this.price = price;
        this.count = count;
        this.store = store;
    }

    public String getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getVolume() {
        return volume;
    }

    public String getPrice() {
        return price;
    }

    public String getCount() {
        return count;
    }

    /**
     * count is text, so a caller changing the quantity must format the number itself.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public String getStore() {
        return store;
    }
}
