/*
 * Holds one entry of a member's point history: the member id, an int AccountStarPay, a time
 * string, an int LiveType, and three display strings for the reward, title and content. Every
 * value is kept as received and nothing is parsed. The reward amount therefore exists only inside
 * display text.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

/**
 * 加勒管家-用户的星级消费记录（单条）
 * {"MBID":2,"AccountStarPay":1,"LiveTime":"2018-08-23 07:33","LiveType":0,"RewardStarPay":"浏览视频+0.3","Title":"浏览奖励积点","Content":"积点+000.3，一天多份"}
 */

public class Star {
    /**
     * MBID : 2
     * AccountStarPay : 1
     * LiveTime : 2018-08-23 07:33
     * LiveType : 0
     * RewardStarPay : 浏览视频+0.3
     * Title : 浏览奖励积点
     * Content : 积点+000.3，一天多份
     */

    private int MBID;
    /**
     * An int that is 1 or 0 in the samples; this class attaches no meaning to either value.
     */
    private int AccountStarPay;
    /**
     * Kept as text in the sample's year-month-day hour:minute form, so sorting or comparing
     * entries by time needs parsing first.
     */
    private String LiveTime;
    private int LiveType;
    /**
     * A String label with the amount embedded, such as a trailing +0.3 or +5 in the samples. A
     * numeric total would need that text to be parsed.
     */
    private String RewardStarPay;
    private String Title;
    private String Content;

    public Star() {
    }

    /**
     * Arguments follow field order. The first, second and fourth are int and the remaining four
     * are String, so swapping same-typed neighbours compiles silently.
     */
    public Star(int MBID, int accountStarPay, String liveTime, int liveType, String rewardStarPay, String title, String content) {
        this.MBID = MBID;
        AccountStarPay = accountStarPay;
        LiveTime = liveTime;
        LiveType = liveType;
        RewardStarPay = rewardStarPay;
        Title = title;
        Content = content;
    }

    public int getMBID() {
        return MBID;
    }

    public void setMBID(int MBID) {
        this.MBID = MBID;
    }

    public int getAccountStarPay() {
        return AccountStarPay;
    }

    public void setAccountStarPay(int accountStarPay) {
        AccountStarPay = accountStarPay;
    }

    public String getLiveTime() {
        return LiveTime;
    }

    public void setLiveTime(String liveTime) {
        LiveTime = liveTime;
    }

    public int getLiveType() {
        return LiveType;
    }

    public void setLiveType(int liveType) {
        LiveType = liveType;
    }

    public String getRewardStarPay() {
        return RewardStarPay;
    }

    public void setRewardStarPay(String rewardStarPay) {
        RewardStarPay = rewardStarPay;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
