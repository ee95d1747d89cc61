/*
 * Everything a goods detail view reads, in one object: an image list, goodsInfo for the goods,
 * seller contact, a skuList of variants, an attrList of attribute groups with their specs, and a
 * tagList. Only GoodsInfoBean has setters, for price, score, kucun and yixuan, so a caller can
 * overwrite those values in place while the rest stays as received.
 */
package com.jaldario.user.bean;

import java.util.ArrayList;
import java.util.List;

public class ToCGoodsDetailGoodsEntity {

    /**
     * images and tagList are declared as ArrayList while skuList and attrList are declared as
     * List, so only the first two expose ArrayList methods without a cast.
     */
    private ArrayList<String> images;
    private GoodsInfoBean goodsInfo;
    private SellerBean seller;
    private List<SkuListBean> skuList;
    private List<AttrListBean> attrList;
    private ArrayList<TagListBean> tagList;

    public ArrayList<String> getImages() {
        return images;
    }

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public SellerBean getSeller() {
        return seller;
    }

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public List<AttrListBean> getAttrList() {
        return attrList;
    }

    public ArrayList<TagListBean> getTagList() {
        return tagList;
    }

    /**
     * Price and score are strings here while SkuListBean holds them as doubles, so copying a sku's
     * values in needs a conversion such as String.valueOf, for example 12.5 becomes "12.5".
     */
    public static class GoodsInfoBean {

        private String goodsId;
        private String goodsName;
        private String price;
        private String score;
        /**
         * views and salesVolume read 0 when unset, and favorite is a real boolean that reads
         * false.
         */
        private int views;
        private int salesVolume;
        private boolean favorite;
        /**
         * kucun and yixuan start null, so a reader must handle null before the first set.
         */
        private String kucun;
        private String yixuan;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getViews() {
            return views;
        }

        public int getSalesVolume() {
            return salesVolume;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public String getKucun() {
            return kucun;
        }

        public void setKucun(String kucun) {
            this.kucun = kucun;
        }

        public String getYixuan() {
            return yixuan;
        }

        public void setYixuan(String yixuan) {
            this.yixuan = yixuan;
        }
    }

    public static class SellerBean {

        private String sellerId;
        private String sellerName;
        private String mobile;

        public String getSellerId() {
            return sellerId;
        }

        public String getSellerName() {
            return sellerName;
        }

        public String getMobile() {
            return mobile;
        }
    }

    /**
     * A variant record: goodsId, double appPrice and score, int stockVolume, an attr string and
     * specList strings. An unset stockVolume reads 0, which a caller cannot tell apart from a real
     * zero.
     */
    public static class SkuListBean {

        private String goodsId;
        private double appPrice;
        private double score;
        private int stockVolume;
        private String attr;
        private ArrayList<String> specList;

        public String getGoodsId() {
            return goodsId;
        }

        public double getAppPrice() {
            return appPrice;
        }

        public double getScore() {
            return score;
        }

        public int getStockVolume() {
            return stockVolume;
        }

        public String getAttr() {
            return attr;
        }

        public ArrayList<String> getSpecList() {
            return specList;
        }
    }

    /**
     * An attribute group: a name and its specList, each spec an id and name pair.
     */
    public static class AttrListBean {

        private String name;
        private List<SpecListBean> specList;

        public String getName() {
            return name;
        }

        public List<SpecListBean> getSpecList() {
            return specList;
        }

        public static class SpecListBean {

            private String specId;
            private String specName;

            public String getSpecId() {
                return specId;
            }

            public String getSpecName() {
                return specName;
            }
        }
    }

    /**
     * Same shape as ToCCenterGoodsEntity.TagBean but a separate type, so one cannot be assigned to
     * the other without copying.
     */
    public static class TagListBean {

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
