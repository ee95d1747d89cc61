/*
 * One review: author name, headIco, text, point and time, all kept as read-only strings, so any
 * numeric use of point needs a parse in the caller.
 */
package com.jaldario.user.bean;

public class CommentEntity {

    private String userName;
    private String headIco;
    private String contents;
    private String point;
    private String recommentTime;

    public String getUserName() {
        return userName;
    }

    public String getHeadIco() {
        return headIco;
    }

    public String getContents() {
        return contents;
    }

    public String getPoint() {
        return point;
    }

    public String getRecommentTime() {
        return recommentTime;
    }
}
