/*
 * Holds one logged-in member's fields: an int id, the LSNo string and the IsAvilable int.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

/**
 * 加勒管家-登录后返回的信息
 *
 */

public class Member {

    /**
     * MBID : 3
     * LSNo : 1528263183847
     * IsAvilable : 16
     */

    private int UID;
    private String LSNo;
    private int IsAvilable;

    public Member() {
    }

    /**
     * The MBID argument, named after the sample key, is stored in UID. LSNo stays a String, which
     * matters because the sample value 1528263183847 is larger than int's maximum of 2147483647.
     */
    public Member(int MBID, String LSNo, int isAvilable) {
        UID = MBID;
        this.LSNo = LSNo;
        IsAvilable = isAvilable;
    }

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public String getLSNo() {
        return LSNo;
    }

    public void setLSNo(String LSNo) {
        this.LSNo = LSNo;
    }

    public int getIsAvilable() {
        return IsAvilable;
    }

    public void setIsAvilable(int isAvilable) {
        IsAvilable = isAvilable;
    }
}
