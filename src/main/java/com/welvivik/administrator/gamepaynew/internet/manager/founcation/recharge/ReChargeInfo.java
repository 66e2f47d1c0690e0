/*
 * Groups the lists one recharge response can carry: balances (ReCharge), amount options
 * (RechargeMoney), MaxMinMoney limits, User records, a second ReChargeMoney list named Recharge,
 * and ThirdPartyPay methods. The class only stores lists through its constructors and setters and
 * creates none of them itself. So any list nobody assigned stays null, and callers must check
 * before iterating.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.founcation.recharge;

import com.welvivik.administrator.gamepaynew.addition.entry.PayMethod;

import java.util.ArrayList;
import java.util.List;

public class ReChargeInfo {

    private ArrayList<ReCharge> AccountBalance;
    private ArrayList<ReChargeMoney> RechargeMoney;
    private ArrayList<MaxMinMoney> MaxMinMoney;

    private List<com.welvivik.administrator.gamepaynew.mine.model.User> User;
    /**
     * Has the same element type as RechargeMoney but is a separate field; it is set only through
     * setRecharge, and neither constructor fills it.
     */
    private List<ReChargeMoney> Recharge;
    private List<PayMethod> ThirdPartyPay;

    public ReChargeInfo() {
    }

    /**
     * Fills only the balance and amount lists and leaves MaxMinMoney, User, Recharge and
     * ThirdPartyPay null.
     */
    public ReChargeInfo(ArrayList<ReCharge> accountBalance, ArrayList<ReChargeMoney> rechargeMoney) {
        AccountBalance = accountBalance;
        RechargeMoney = rechargeMoney;
    }

    /**
     * Stores the caller's lists by reference, so later changes made through those lists show up in
     * this object.
     */
    public ReChargeInfo(ArrayList<ReCharge> accountBalance, ArrayList<ReChargeMoney> rechargeMoney,ArrayList<MaxMinMoney> maxMinMoney) {
        AccountBalance = accountBalance;
        RechargeMoney = rechargeMoney;
        MaxMinMoney = maxMinMoney;
    }

    public ArrayList<ReCharge> getAccountBalance() {
        return AccountBalance;
    }

    public void setAccountBalance(ArrayList<ReCharge> accountBalance) {
        AccountBalance = accountBalance;
    }

    public ArrayList<ReChargeMoney> getRechargeMoney() {
        return RechargeMoney;
    }

    public void setRechargeMoney(ArrayList<ReChargeMoney> rechargeMoney) {
        RechargeMoney = rechargeMoney;
    }

    public ArrayList<MaxMinMoney> getMaxMinMoney(){
      return MaxMinMoney;
    }

    public void setMaxMinMoney(ArrayList<MaxMinMoney> maxMinMoney){
        MaxMinMoney=maxMinMoney;
    }

    public List<com.welvivik.administrator.gamepaynew.mine.model.User> getUser() {
        return User;
    }

    public void setUser(List<com.welvivik.administrator.gamepaynew.mine.model.User> user) {
        User = user;
    }

    public List<ReChargeMoney> getRecharge() {
        return Recharge;
    }

    public void setRecharge(List<ReChargeMoney> recharge) {
        Recharge = recharge;
    }

    public List<PayMethod> getThirdPartyPay() {
        return ThirdPartyPay;
    }

    public void setThirdPartyPay(List<PayMethod> thirdPartyPay) {
        ThirdPartyPay = thirdPartyPay;
    }
}
