/*
 * One goods item with id, name, image and price text. It is Serializable, so it can be written
 * with Java serialization, and read-only since only getters exist.
 */
package com.jaldario.user.bean;

import java.io.Serializable;

public class GiveGoodsResponse implements Serializable {

    private String id;
    private String goodsName;
    private String goodsImg;
    private String appPrice;

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getAppPrice() {
        return appPrice;
    }
}
