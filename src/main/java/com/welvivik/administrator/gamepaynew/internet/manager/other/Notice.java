/*
 * Mutable bean for one advertisement or notice, with a getter and a setter for every field. Field
 * names follow the server's capitalised JSON keys, and Set holds the placement code.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.other;

/**
 * 广告/公告: Set 1 首页轮播, 2 支付页公告, 3 发现页横幅
 */
public class Notice {
    private int AID;
    private String Title;
    private int Set;
    /**
     * MyVpAdapter loads banner images from this field, not from PicturePath.
     */
    private String Picture;
    private String PicturePath;
    private String URL;
    private int Sort;
    private String Content;
    private String Time;

    public Notice() {
    }

    public int getAID() {
        return AID;
    }

    public void setAID(int aid) {
        AID = aid;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getSet() {
        return Set;
    }

    public void setSet(int set) {
        Set = set;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getPicturePath() {
        return PicturePath;
    }

    public void setPicturePath(String picturePath) {
        PicturePath = picturePath;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String url) {
        URL = url;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }
}
