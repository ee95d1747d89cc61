/*
 * A banner as served: image URL, page URL, an excType value and title, all read-only strings.
 */
package com.jaldario.user.bean;

public class HomeBannerResponse {

    private String imgUrl;
    private String pageUrl;
    private String excType;
    private String title;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getExcType() {
        return excType;
    }

    public String getTitle() {
        return title;
    }
}
