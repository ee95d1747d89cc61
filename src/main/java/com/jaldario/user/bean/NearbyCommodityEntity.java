/*
 * A nearby shop with name, picture, address, distance, comments, grade_star, lowpscost and pscost,
 * plus a goods_list whose items each carry id, name, picture, sale and price. The showmore flag is
 * the only field with a setter, so a caller can toggle it per shop while the server values stay
 * read-only.
 */
package com.jaldario.user.bean;

import java.util.List;

public class NearbyCommodityEntity {

    private String true_name;
    private String pic;
    private String address;
    private String distance;
    private String comments;
    /**
     * grade_star is text here, so a rating view needs it parsed, and a null or non-numeric value
     * fails at that parse.
     */
    private String grade_star;
    private String lowpscost;
    private String pscost;
    private List<GoodsListBean> goods_list;
    /**
     * Starts false; setting it changes nothing else in the object.
     */
    private boolean showmore;

    public String getTrue_name() {
        return true_name;
    }

    public String getPic() {
        return pic;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getComments() {
        return comments;
    }

    public String getGrade_star() {
        return grade_star;
    }

    public String getLowpscost() {
        return lowpscost;
    }

    public String getPscost() {
        return pscost;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public boolean isShowmore() {
        return showmore;
    }

    public void setShowmore(boolean showmore) {
        this.showmore = showmore;
    }

    public static class GoodsListBean {

        private String id;
        private String name;
        private String pic;
        private String sale;
        private String sell_price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getSale() {
            return sale;
        }

        public String getSell_price() {
            return sell_price;
        }
    }
}
