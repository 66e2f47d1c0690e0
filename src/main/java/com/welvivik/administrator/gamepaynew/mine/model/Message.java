/*
 * Plain data holder for one message, filled through its setters and read by MessageAdapter when
 * rows are drawn.
 */
package com.welvivik.administrator.gamepaynew.mine.model;

/**
 * A push message as stored in the message table by DBUtil.
 */
public class Message {
    /**
     * Separate from the list position; MessageAdapter's row ids use the position instead.
     */
    private int id;
    /**
     * Spelled tittle in the field and in its accessors alike, and callers such as MessageAdapter
     * use getTittle.
     */
    private String tittle;
    private String info;
    private String time;
    private String url;
    private String userId;
    private int type;
    /**
     * False until setRead(true). MessageAdapter appends the unread marker while it is false.
     */
    private boolean isRead;
    private boolean isDelete;

    /**
     * Fields start at their defaults (0, null, false) until the setters fill them.
     */
    public Message() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isDelete() {
        return isDelete;
    }
}
