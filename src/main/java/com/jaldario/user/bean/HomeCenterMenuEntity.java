/*
 * A menu entry with category id, title and URL, read-only strings filled from outside.
 */
package com.jaldario.user.bean;

public class HomeCenterMenuEntity {

    private String cate_id;
    private String title;
    private String url;

    public String getCate_id() {
        return cate_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
