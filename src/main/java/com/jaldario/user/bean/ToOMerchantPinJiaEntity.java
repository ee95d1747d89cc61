/*
 * Read-only record of a user name, user image, content, creation time and stars, all kept as
 * strings; a caller that needs a number from createTime or stars must parse it.
 */
package com.jaldario.user.bean;

public class ToOMerchantPinJiaEntity {

    private String userName;
    private String userImg;
    private String content;
    private String createTime;
    private String stars;

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStars() {
        return stars;
    }
}
