/*
 * Wraps the point-history reply: an integer result_code and a list of Star entries, kept in the
 * order the reply gives them. In the sample the three entries run newest first by LiveTime, but
 * this class neither sorts nor checks that order.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

import java.util.ArrayList;

/**
 * 加勒管家-获取用户的星级消费记录
 *
 * {"result_code":20000,"result_info":[{"MBID":2,"AccountStarPay":1,"LiveTime":"2018-08-23 07:33","LiveType":0,
 * "RewardStarPay":"浏览视频+0.3","Title":"浏览奖励积点","Content":"积点+000.3，一天多份"},{"MBID":2,"AccountStarPay":1,
 * "LiveTime":"2018-08-23 07:33","LiveType":0,
 * "RewardStarPay":"浏览招聘+1.0","Title":"浏览奖励积点","Content":"积点+001.0，一天多份"},
 * {"MBID":2,"AccountStarPay":0,"LiveTime":"2018-08-21 15:28","LiveType":0,"RewardStarPay":"签到+5",
 * "Title":"连续签到奖励积点","Content":"积点+005"}]}
 *
 */

public class StarResult {
   /**
    * result_code : 20000
    * result_info : [{"MBID":2,"AccountStarPay":1,"LiveTime":"2018-08-23 07:33","LiveType":0,"RewardStarPay":"浏览视频+0.3","Title":"浏览奖励积点","Content":"积点+000.3，一天多份"},{"MBID":2,"AccountStarPay":1,"LiveTime":"2018-08-23 07:33","LiveType":0,"RewardStarPay":"浏览招聘+1.0","Title":"浏览奖励积点","Content":"积点+001.0，一天多份"},{"MBID":2,"AccountStarPay":0,"LiveTime":"2018-08-21 15:28","LiveType":0,"RewardStarPay":"签到+5","Title":"连续签到奖励积点","Content":"积点+005"}]
    */

   private int result_code;
   /**
    * Null until set. Two sample entries share the same LiveTime and differ only in reward text and
    * content, so time alone cannot tell entries apart.
    */
   private ArrayList<Star> result_info;

    public StarResult() {
    }

    /**
     * Stores the passed list reference as is, so changes the caller later makes to that list are
     * visible through getResult_info.
     */
    public StarResult(int result_code, ArrayList<Star> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<Star> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<Star> result_info) {
        this.result_info = result_info;
    }


}
