/*
 * A page of goods: totalPage is the page count and result the items on this page, each with id,
 * name, image URL and price text.
 */
package com.jaldario.user.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendResponse implements Serializable {

    private int totalPage;
    private List<ResultBean> result;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Also Serializable, because serializing the outer object writes the result list, and every
     * element in it must be serializable too.
     */
    public static class ResultBean implements Serializable {

        private String goodsId;
        private String goodsName;
        private String imgUrl;
        private String appPrice;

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
    }
}
