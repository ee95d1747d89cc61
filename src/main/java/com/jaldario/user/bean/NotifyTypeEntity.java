/*
 * Summary of one message type: an int type and unread count, update time and title; both ints read
 * 0 when never filled.
 */
package com.jaldario.user.bean;

public class NotifyTypeEntity {

    private int messageType;
    private int noReadNumber;
    private String updateTime;
    private String messageTitle;

    public int getMessageType() {
        return messageType;
    }

    public int getNoReadNumber() {
        return noReadNumber;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getMessageTitle() {
        return messageTitle;
    }
}
