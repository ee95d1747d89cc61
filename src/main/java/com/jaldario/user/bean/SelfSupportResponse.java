/*
 * An activity block: name, image, a target map and a goods list, each goods item carrying id,
 * name, image URL, price and salesVolume as strings. Only getters exist, so the block is read as
 * received.
 */
package com.jaldario.user.bean;

import java.util.List;
import java.util.Map;

public class SelfSupportResponse {

    private String activityName;
    private String activityImg;
    /**
     * Values are typed Object, so each entry read from target needs a type check and cast.
     */
    private Map<String, Object> target;
    private List<GoodsBean> goods;

    public String getActivityName() {
        return activityName;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public Map<String, Object> getTarget() {
        return target;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class GoodsBean {

        private String goodsId;
        private String goodsName;
        private String imgUrl;
        private String appPrice;
        private String salesVolume;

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

        public String getSalesVolume() {
            return salesVolume;
        }
    }
}
