/*
 * Holds one goodsimg string, exposed only through its getter.
 */
package com.jaldario.user.bean;

public class ProductDetailImageEntity {

    private String goodsimg;

    public String getGoodsimg() {
        return goodsimg;
    }
}
