/*
 * Plain holder for one day entry: a display name plus three independent flags (isSign, isOwn,
 * isToday), set through the full constructor or the setters; nothing here ties the flags to each
 * other or to a real date.
 */
package com.welvivik.administrator.gamepaynew.mine.model;

public class Day {

    private String name;
    private boolean isSign;
    private boolean isOwn;
    private boolean isToday;

    /**
     * Leaves name null and all three flags false.
     */
    public Day() {
    }

    public Day(String name, boolean isSign, boolean isOwn, boolean isToday) {
        this.name = name;
        this.isSign = isSign;
        this.isOwn = isOwn;
        this.isToday = isToday;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public boolean isOwn() {
        return isOwn;
    }

    public void setOwn(boolean own) {
        isOwn = own;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }
}
