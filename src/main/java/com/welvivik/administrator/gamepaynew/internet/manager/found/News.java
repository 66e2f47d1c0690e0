/*
 * Holds one news entry: an int NID, NoticeTittle, a URL, a PicturePath and Essentials text, as
 * plain fields with getters and setters. The field names keep their capitals and exact spelling,
 * and getter and setter names repeat them. So anything that maps these fields by name must use the
 * same spelling.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.found;

public class News {


    private int NID;
    private String NoticeTittle;
    private String URL;
    private String PicturePath;
    private String Essentials;

    public News() {
    }

    /**
     * Parameters whose names differ in case from their fields are assigned without this., while
     * NID and URL have the same names as their fields and need the qualifier.
     */
    public News(int NID, String noticeTittle, String URL, String picturePath, String essentials) {
        this.NID = NID;
        NoticeTittle = noticeTittle;
        this.URL = URL;
        PicturePath = picturePath;
        Essentials = essentials;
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

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getPicturePath() {
        return PicturePath;
    }

    public void setPicturePath(String picturePath) {
        PicturePath = picturePath;
    }

    public String getEssentials() {
        return Essentials;
    }

    public void setEssentials(String essentials) {
        Essentials = essentials;
    }
}
