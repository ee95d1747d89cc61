/*
 * Seller details as strings: true_name, address, head_ico, phone and mobile, start and end time,
 * isclosed, lowpscost, allowshiptype and isFavorite. The nested SellercatetypeEntity groups goods
 * under a name, and each CinfoEntity describes one goods item with its sale, price, store_nums,
 * totalIntegral, cash and welfare values. Both nested classes are static, so they can be created
 * without an outer instance, and the outer class holds no field of their types.
 */
package com.jaldario.user.bean;

import java.util.List;

public class MerchantDetailEntity {

    private String true_name;
    private String address;
    private String head_ico;
    private String phone;
    private String mobile;
    private String starttime;
    private String endtime;
    /**
     * isclosed and isFavorite are strings, not booleans, so callers decide which text counts as
     * true.
     */
    private String isclosed;
    private String lowpscost;
    private String allowshiptype;
    private String isFavorite;

    public String getTrue_name() {
        return true_name;
    }

    public String getAddress() {
        return address;
    }

    public String getHead_ico() {
        return head_ico;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getIsclosed() {
        return isclosed;
    }

    public String getLowpscost() {
        return lowpscost;
    }

    public String getAllowshiptype() {
        return allowshiptype;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    /**
     * A named group whose cinfo list holds its goods; the list is null if never filled.
     */
    public static class SellercatetypeEntity {

        private String name;
        private List<CinfoEntity> cinfo;

        public String getName() {
            return name;
        }

        public List<CinfoEntity> getCinfo() {
            return cinfo;
        }

        /**
         * Keeps every value, including sell_price and store_nums, as text, so sums or comparisons
         * need a parse first.
         */
        public static class CinfoEntity {

            private String id;
            private String name;
            private String img;
            private String sale;
            private String sell_price;
            private String store_nums;
            private String totalIntegral;
            private String cash;
            private String welfare;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getSale() {
                return sale;
            }

            public String getSell_price() {
                return sell_price;
            }

            public String getStore_nums() {
                return store_nums;
            }

            public String getTotalIntegral() {
                return totalIntegral;
            }

            public String getCash() {
                return cash;
            }

            public String getWelfare() {
                return welfare;
            }
        }
    }
}
