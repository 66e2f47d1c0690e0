/*
 * Describes one recharge amount option, pairing Money with Star as in the sample
 * {"Money":50,"Star":50}.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.founcation.recharge;

/**
 * Des:充值额度
 */


public class ReChargeMoney {
    //{"Money":50,"Star":50},
    private int Money;
    private int Star;
    /**
     * Unlike Money and Star, this field is named in lower case and has no constructor parameter;
     * the two-argument constructor leaves it at 0 until setTicket is called.
     */
    private int ticket;

    public ReChargeMoney(int money,int star) {
        Money=money;
        Star=star;
    }

    public ReChargeMoney() {
    }

    public int getMoney() {
        return Money;
    }

    public void setMoney(int money) {
        Money = money;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public int getStar() {
        return Star;
    }

    public void setStar(int star) {
        Star = star;
    }
}
