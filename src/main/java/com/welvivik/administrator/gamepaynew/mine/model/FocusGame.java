/*
 * Mutable record for one game entry and its payment details, filled through one of five
 * constructors or the setters and read back through getters; no method validates or derives
 * anything. The constructors differ only in how many fields they set, and any field a constructor
 * skips keeps its default, 0 for ints and null for strings.
 */
package com.welvivik.administrator.gamepaynew.mine.model;

public class FocusGame {

    private int GCID;
    private String Title;
    private String GameArea;
    private String GameAreas;
    private int count;
    private int money;
    private String GameAccount;
    private String GameAccount1;
    private String AccountType;
    private String GameName;
    private String PayOrderUser;
    private int GameTypeID;
    private int GID;
    private String PayType;
    private int GameIsAvilable;

    /**
     * Leaves every field at its default: ints 0, strings null.
     */
    public FocusGame() {

    }

    /**
     * The parameter named area is stored in GameAreas and the one named areas in GameArea, so
     * swapping the two arguments swaps what getGameArea and getGameAreas return; all other fields
     * stay at their defaults.
     */
    public FocusGame(String game, String area, String areas) {
        this.Title = game;
        this.GameAreas = area;
        this.GameArea = areas;
    }

    /**
     * Here the second argument is kept in GameArea and the third in GameAreas; GCID, GameAccount1,
     * AccountType, GameName, PayOrderUser, GameTypeID, GID and GameIsAvilable stay at 0 or null.
     */
    public FocusGame(String Title, String GameAreas, String GameArea,
                     int count, int money, String GameAccount, String PayType) {

        this.Title = Title;
        this.GameArea = GameAreas;
        this.GameAreas = GameArea;
        this.count = count;
        this.money = money;
        this.GameAccount = GameAccount;
        this.PayType = PayType;
    }
    /**
     * Sets every field except GameIsAvilable, which stays 0; each parameter goes to the field of
     * the same name.
     */
    public FocusGame(int GCID, String Title, String GameArea, String GameAreas,
                     int count, int money, String GameAccount, String GameAccount1,
                     String AccountType, String GameName, String PayOrderUser,
                     int GameTypeID, int GID, String PayType) {
        this.GCID = GCID;
        this.Title = Title;
        this.GameArea = GameArea;
        this.GameAreas = GameAreas;
        this.count = count;
        this.money = money;
        this.GameAccount = GameAccount;
        this.GameAccount1 = GameAccount1;
        this.AccountType = AccountType;
        this.GameName = GameName;
        this.PayOrderUser = PayOrderUser;
        this.GameTypeID = GameTypeID;
        this.GID = GID;
        this.PayType = PayType;
    }

    /**
     * Same parameter order as the fourteen-argument constructor with one int inserted just before
     * PayType; that int is stored as GameIsAvilable, so a call written for the other constructor
     * needs the extra int placed there.
     */
    public FocusGame(int GCID, String Title, String GameArea, String GameAreas, int count, int money,
                     String GameAccount, String GameAccount1, String AccountType, String GameName, String PayOrderUser,
                     int GameTypeID, int GID, int IsAvilable, String PayType) {
        this.GCID = GCID;
        this.Title = Title;
        this.GameArea = GameArea;
        this.GameAreas = GameAreas;
        this.count = count;
        this.money = money;
        this.GameAccount = GameAccount;
        this.GameAccount1 = GameAccount1;
        this.AccountType = AccountType;
        this.GameName = GameName;
        this.PayOrderUser = PayOrderUser;
        this.GameTypeID = GameTypeID;
        this.GID = GID;
        this.GameIsAvilable = IsAvilable;
        this.PayType = PayType;
    }


    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getGameAreas() {
        return GameAreas;
    }

    public void setGameAreas(String gameAreas) {
        GameAreas = gameAreas;
    }

    public String getGameArea() {
        return GameArea;
    }

    public void setGameArea(String gameArea) {
        GameArea = gameArea;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * money and count are ints, so any fractional amount has to be rounded by the caller before it
     * is stored.
     */
    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getGameAccount() {
        return GameAccount;
    }

    public void setGameAccount(String gameAccount) {
        GameAccount = gameAccount;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public int getGCID() {
        return GCID;
    }

    public void setGCID(int GCID) {
        this.GCID = GCID;
    }

    public String getGameAccount1() {
        return GameAccount1;
    }

    public void setGameAccount1(String gameAccount1) {
        GameAccount1 = gameAccount1;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getPayOrderUser() {
        return PayOrderUser;
    }

    public void setPayOrderUser(String payOrderUser) {
        PayOrderUser = payOrderUser;
    }

    public int getGameTypeID() {
        return GameTypeID;
    }

    public void setGameTypeID(int gameTypeID) {
        GameTypeID = gameTypeID;
    }

    public int getGID() {
        return GID;
    }

    public void setGID(int GID) {
        this.GID = GID;
    }

    /**
     * Returned as a plain int with no restriction to particular values; it is 0 unless the
     * fifteen-argument constructor or the setter set it.
     */
    public int getGameIsAvilable() {
        return GameIsAvilable;
    }

    public void setGameIsAvilable(int gameIsAvilable) {
        GameIsAvilable = gameIsAvilable;
    }
}
