/*
 * One banner with id, title, image URL, click URL and type. Id, title and both URLs have setters,
 * so a banner can be built in code; type has only a getter, and id can be set but has no getter.
 */
package com.jaldario.user.bean;

public class HomeBannerEntity {

    private String id;
    private String title;
    private String imgUrl;
    private String click_url;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getType() {
        return type;
    }
}
