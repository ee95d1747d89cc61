/*
 * A content and time pair; only content has a setter, so callers can rewrite the text while the
 * time stays as received.
 */
package com.jaldario.user.bean;

public class GuiJiEntity {

    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }
}
