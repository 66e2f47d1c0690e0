/*
 * Bean for the recharge amount limits, with fields named exactly as the JSON keys.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.founcation.recharge;

/**
 * Des:充值上下限
 */
public class MaxMinMoney {
    //{"MaxMoney":5000,"MinMoney":10}
    private int MaxMoney;
    private int MinMoney;

    public MaxMinMoney() {
    }
}
