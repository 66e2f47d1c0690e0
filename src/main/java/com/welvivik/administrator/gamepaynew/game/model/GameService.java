/*
 * Plain data holder for one game service entry: a name, a url, an aName string, a hot flag and a
 * Bitmap icon. Fill it either through the full constructor or through the no-argument constructor
 * followed by the setters.
 */
package com.welvivik.administrator.gamepaynew.game.model;

import android.graphics.Bitmap;

public class GameService {
    private String name;
    private String url;
    private String aName;
    private boolean isHot;
    /**
     * Holds a decoded Bitmap, so each instance keeps its pixels in memory for as long as it is
     * referenced.
     */
    private Bitmap icon;

    public GameService(){
    }

    public GameService(String name, String url, String aName, boolean isHot, Bitmap icon) {
        this.name = name;
        this.url = url;
        this.aName = aName;
        this.isHot = isHot;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getaName() {
        return aName;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
