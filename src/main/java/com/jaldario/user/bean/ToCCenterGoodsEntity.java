/*
 * A goods card with id, name, image URL, price, score, comment number and positive rate, all
 * strings, plus a tagList whose entries each pair a type with a tagValue. Numbers arrive as text,
 * so sorting or comparing needs a parse first.
 */
package com.jaldario.user.bean;

import java.util.List;

public class ToCCenterGoodsEntity {

    private String goodsId;
    private String goodsName;
    private String imgUrl;
    private String appPrice;
    private String score;
    private String commentNumber;
    private String positiveRate;
    private List<TagBean> tagList;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAppPrice() {
        return appPrice;
    }

    public String getScore() {
        return score;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public String getPositiveRate() {
        return positiveRate;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    /**
     * A tag kept as two strings, type and tagValue, with no setters.
     */
    public static class TagBean {

        private String type;
        private String tagValue;

        public String getType() {
            return type;
        }

        public String getTagValue() {
            return tagValue;
        }
    }
}
