/*
 * Mutable holder for one order or balance record with only the default constructor, so every field
 * starts as null or 0 until a setter runs.
 */
package com.welvivik.administrator.gamepaynew.mine.model;

public class Order {

    private int Type;
    private String Title;
    private String CurrentlyPalance;
    private String PayOrderTime;
    private String PayOrderNo;
    private String UserPrice;
    private int MPIRID;
    private int MBID;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * getName/setName and getTitle/setTitle read and write the same Title field, as getNo/setNo do
     * for PayOrderNo, so either pair sees the other's change.
     */
    public String getName() {
        return Title;
    }

    public void setName(String name) {
        this.Title = name;
    }

    public String getNo() {
        return PayOrderNo;
    }

    public void setNo(String no) {
        PayOrderNo = no;
    }

    public String getPayOrderTime() {
        return PayOrderTime;
    }

    public void setPayOrderTime(String payOrderTime) {
        PayOrderTime = payOrderTime;
    }

    /**
     * Amounts and the balance are kept as strings, so no arithmetic or format check happens here.
     */
    public String getUserPrice() {
        return UserPrice;
    }

    public void setUserPrice(String userPrice) {
        UserPrice = userPrice;
    }

    public String getCurrentlyPalance() {
        return CurrentlyPalance;
    }

    public void setCurrentlyPalance(String currentlyPalance) {
        CurrentlyPalance = currentlyPalance;
    }

    public int getMBID() {
        return MBID;
    }

    public void setMBID(int MBID) {
        this.MBID = MBID;
    }

    public int getMPIRID() {
        return MPIRID;
    }

    public void setMPIRID(int MPIRID) {
        this.MPIRID = MPIRID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
