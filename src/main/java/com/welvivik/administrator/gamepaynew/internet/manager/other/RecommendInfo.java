/*
 * Plain record of one recommendation entry: an int NID plus the strings NoticeTittle, Essentials
 * and PicturePath. Each field is read and written through its own getter and setter with no
 * checks.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.other;

public class RecommendInfo {
    private int NID;
    private String NoticeTittle;
    private String Essentials;
    private String PicturePath;

    public RecommendInfo() {
    }

    /**
     * The arguments are stored in the order NID, NoticeTittle, Essentials, PicturePath, with null
     * strings kept as given.
     */
    public RecommendInfo(int NID, String noticeTittle, String essentials, String picturePath) {
        this.NID = NID;
        NoticeTittle = noticeTittle;
        Essentials = essentials;
        PicturePath = picturePath;
    }

    public int getNID() {
        return NID;
    }

    public void setNID(int NID) {
        this.NID = NID;
    }

    public String getNoticeTittle() {
        return NoticeTittle;
    }

    public void setNoticeTittle(String noticeTittle) {
        NoticeTittle = noticeTittle;
    }

    public String getEssentials() {
        return Essentials;
    }

    public void setEssentials(String essentials) {
        Essentials = essentials;
    }

    public String getPicturePath() {
        return PicturePath;
    }

    public void setPicturePath(String picturePath) {
        PicturePath = picturePath;
    }
}
