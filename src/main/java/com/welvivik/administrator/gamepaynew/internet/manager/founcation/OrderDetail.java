/*
 * Carries one order record as 32 plain fields, each with exactly one getter and one setter and no
 * other logic. OrderSearchResult holds a list of these. Only the implicit default constructor
 * exists, so a record is filled field by field through its setters. Fields fall into three runs:
 * order data from ID to PayOrderPrice, game data from GID to PayGameAccountType, and receiver and
 * delivery data from Receiver to ExpressNo.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.founcation;

public class OrderDetail {
    /**
     * Each of the 8 int fields starts at 0 and each of the 24 String fields starts at null. An int
     * that was never set therefore reads the same as one set to 0.
     */
    private int ID;
    /**
     * Times, prices and order numbers are Strings, so no numeric or date parsing happens in this
     * class and callers must convert them themselves.
     */
    private String PayOrderNo      ;
    private String PayOrderTime    ;
    private String UserPrice        ;
    /**
     * PayOrderState is an int, so an unset state reads as 0.
     */
    private int     PayOrderState     ;
    private String Title            ;
    private String OtherOrderNo            ;
    private String PayOrderGame     ;
    private String PayOrderGameArea ;
    /**
     * PayOrderGameArea and PayOrderGameAreas differ only by the trailing s. Each has its own
     * getter and setter, so mixing them up changes which value is read.
     */
    private String PayOrderGameAreas ;
    /**
     * PayCount is an int, unlike the String amounts around it.
     */
    private int PayCount ;
    private String PayOrderGameAccount ;
    private String PayOrderUser;
    private String PayOrderStarPayNum ;
    /**
     * PayOrderStarPayNum and PayOrderStarPayNumToMoney are separate Strings. Nothing here converts
     * one into the other, so they agree only if whoever sets them keeps them in step.
     */
    private String PayOrderStarPayNumToMoney ;
    private String PayArriveTime;
    /**
     * PayType is an int, while PayGameType and PayGameAccountType below are Strings.
     */
    private int PayType;
    private String PayOrderPrice ;


    /**
     * GID, GameTypeID, CustomState and GameIsAvilable are ints that default to 0. Unit,
     * PayGameType and PayGameAccountType are Strings that stay null until set.
     */
    private int GID   ;
    private int GameTypeID ;
    private int CustomState  ;
    private int GameIsAvilable ;
    private String Unit ;
    private String PayGameType ;
    private String PayGameAccountType ;

    /**
     * Receiver, contact and delivery fields, all Strings that stay null until their setters are
     * called.
     */
    private String Receiver;
    private String ReceiverTel;
    private String ReceiverAddress;
    private String ZipCode;
    private String Remarks ;
    private String Express ;
    private String ExpressNo;

    public int getID() {
        return ID;
    }

    /**
     * this.ID is needed because the parameter has the same name as the field. Without it the
     * assignment would write the parameter to itself. setGID works the same way.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public String getPayOrderNo() {
        return PayOrderNo;
    }

    /**
     * No this. prefix is needed because the lowercase parameter name does not shadow the
     * capitalized field. Renaming the parameter to match the field would turn this line into a
     * self-assignment, and the same holds for every other setter written this way.
     */
    public void setPayOrderNo(String payOrderNo) {
        PayOrderNo = payOrderNo;
    }

    public String getPayOrderTime() {
        return PayOrderTime;
    }

    public void setPayOrderTime(String payOrderTime) {
        PayOrderTime = payOrderTime;
    }

    public String getUserPrice() {
        return UserPrice;
    }

    public void setUserPrice(String userPrice) {
        UserPrice = userPrice;
    }

    public int getPayOrderState() {
        return PayOrderState;
    }

    public void setPayOrderState(int payOrderState) {
        PayOrderState = payOrderState;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPayOrderGame() {
        return PayOrderGame;
    }

    public void setPayOrderGame(String payOrderGame) {
        PayOrderGame = payOrderGame;
    }

    public String getPayOrderGameArea() {
        return PayOrderGameArea;
    }

    public void setPayOrderGameArea(String payOrderGameArea) {
        PayOrderGameArea = payOrderGameArea;
    }

    public String getPayOrderGameAreas() {
        return PayOrderGameAreas;
    }

    public void setPayOrderGameAreas(String payOrderGameAreas) {
        PayOrderGameAreas = payOrderGameAreas;
    }

    public int getPayCount() {
        return PayCount;
    }

    public void setPayCount(int payCount) {
        PayCount = payCount;
    }

    public String getPayOrderGameAccount() {
        return PayOrderGameAccount;
    }

    public void setPayOrderGameAccount(String payOrderGameAccount) {
        PayOrderGameAccount = payOrderGameAccount;
    }

    public String getPayOrderUser() {
        return PayOrderUser;
    }

    public void setPayOrderUser(String payOrderUser) {
        PayOrderUser = payOrderUser;
    }

    public String getPayOrderStarPayNum() {
        return PayOrderStarPayNum;
    }

    public void setPayOrderStarPayNum(String payOrderStarPayNum) {
        PayOrderStarPayNum = payOrderStarPayNum;
    }

    public String getPayArriveTime() {
        return PayArriveTime;
    }

    public void setPayArriveTime(String payArriveTime) {
        PayArriveTime = payArriveTime;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public String getPayOrderPrice() {
        return PayOrderPrice;
    }

    public void setPayOrderPrice(String payOrderPrice) {
        PayOrderPrice = payOrderPrice;
    }

    public int getGID() {
        return GID;
    }

    public void setGID(int GID) {
        this.GID = GID;
    }

    public int getGameTypeID() {
        return GameTypeID;
    }

    public void setGameTypeID(int gameTypeID) {
        GameTypeID = gameTypeID;
    }

    public int getCustomState() {
        return CustomState;
    }

    public void setCustomState(int customState) {
        CustomState = customState;
    }

    public int getGameIsAvilable() {
        return GameIsAvilable;
    }

    public void setGameIsAvilable(int gameIsAvilable) {
        GameIsAvilable = gameIsAvilable;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getPayGameType() {
        return PayGameType;
    }

    public void setPayGameType(String payGameType) {
        PayGameType = payGameType;
    }

    public String getPayGameAccountType() {
        return PayGameAccountType;
    }

    public void setPayGameAccountType(String payGameAccountType) {
        PayGameAccountType = payGameAccountType;
    }

    public String getReceiver() {
        return Receiver;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }

    public String getReceiverTel() {
        return ReceiverTel;
    }

    public void setReceiverTel(String receiverTel) {
        ReceiverTel = receiverTel;
    }

    public String getReceiverAddress() {
        return ReceiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        ReceiverAddress = receiverAddress;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getExpress() {
        return Express;
    }

    public void setExpress(String express) {
        Express = express;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public void setExpressNo(String expressNo) {
        ExpressNo = expressNo;
    }

    /**
     * The accessors for PayOrderStarPayNumToMoney and OtherOrderNo come last, out of field order,
     * but they behave like the others.
     */
    public String getPayOrderStarPayNumToMoney() {
        return PayOrderStarPayNumToMoney;
    }

    public void setPayOrderStarPayNumToMoney(String payOrderStarPayNumToMoney) {
        PayOrderStarPayNumToMoney = payOrderStarPayNumToMoney;
    }

    public String getOtherOrderNo() {
        return OtherOrderNo;
    }

    public void setOtherOrderNo(String otherOrderNo) {
        OtherOrderNo = otherOrderNo;
    }
}
