/*
 * One message with title, content, messtime text and an int is_read value that reads 0 when unset;
 * all read-only.
 */
package com.jaldario.user.bean;

public class NotifyEntity {

    private String title;
    private String content;
    private String messtime;
    private int is_read;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMesstime() {
        return messtime;
    }

    public int getIs_read() {
        return is_read;
    }
}
