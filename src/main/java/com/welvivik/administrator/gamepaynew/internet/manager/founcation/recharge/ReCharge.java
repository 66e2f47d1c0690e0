/*
 * Holds one account balance entry, an int MBID and a String AccountBalance, with the field names
 * matching the keys of the sample JSON shown above; AccountBalance is a String because that sample
 * carries it quoted, as "0".
 */
package com.welvivik.administrator.gamepaynew.internet.manager.founcation.recharge;

/**
 *Des:账户余额
 */

public class ReCharge {
    //{"MBID":100071,"AccountBalance":"0"}
    private int MBID;
    private String AccountBalance;

    public ReCharge() {
    }

    public ReCharge(int MBID, String accountBalance) {
        this.MBID = MBID;
        // The parameter name starts in lower case, so AccountBalance needs no this. qualifier,
        // while MBID has the same name as its field and does.
        AccountBalance = accountBalance;
    }

    public int getMBID() {
        return MBID;
    }

    public void setMBID(int MBID) {
        this.MBID = MBID;
    }

    public String getAccountBalance() {
        return AccountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        AccountBalance = accountBalance;
    }


}
