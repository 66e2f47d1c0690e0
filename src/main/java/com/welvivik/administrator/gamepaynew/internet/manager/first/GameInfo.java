/*
 * Carries one game's data as a single mutable bean: account balances, game identity, a flat set of
 * product fields, member level, shipping details, a list of GamePayType options and a list of
 * PayMethod entries, nearly all held as unparsed Strings. Instances come from the no-arg
 * constructor plus setters, from one of two positional constructors, or from a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor form one contract: Item's state goes first,
 * then the same fixed sequence of String fields, so both methods must be edited together and in
 * the same order.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.first;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvivik.administrator.gamepaynew.addition.entry.Item;
import com.welvivik.administrator.gamepaynew.addition.entry.PayMethod;

import java.util.ArrayList;

/**
 * @desc 游戏一般信息实体
 */

public class GameInfo extends Item {

    /**
     * Balances are kept exactly as received; nothing in this class parses or checks them, so an
     * empty or non-numeric value passes through unchanged and any conversion is up to the caller.
     */
    private String AccountBalance;//账户余额
    private String AccountStarPay;//账户星币支付余额
    private String GID;
    private String GameNo;
    private String GameName;
    private String GameCompany;
    private String AcctTypes;
    private String Areas;
    private String IsSD;
    private String NeedGameAcct;
    private String Unifiedarea;
    /**
     * Assigned only by the two positional constructors and setPayTypes; the getter and setter pass
     * the same list object around, so a caller that edits the returned list changes this instance
     * too.
     */
    private ArrayList<GamePayType> PayTypes;
    private String MemberLevel;//会员等级
    private String MemberName;//会员名称

    //充值产品
    private String PayType;
    private String PayTypeJoint;
    private String OriginalPrice;
    private String Count;
    private String Stock;
    private String Status;
    private String CommodityType;
    private String VIPDiscount;
    private String PayStarPercent;
    private String MBID;
    private String Unit;


    /**
     * Name is separate from GameName; each has its own setter and parcel slot, and setting one
     * never touches the other.
     */
    private String Name;

    //收货信息
    private String Receiver;//收件人
    private String ReceiverTel;//收货人联系电话
    private String ReceiverAddress;//收货地址
    private String ZipCode;//邮政编码

    /**
     * MemberLevel1 and MemberLevel are two independent fields with separate parcel slots, so a
     * value set in one is not visible through the other's getter.
     */
    private String MemberLevel1;//注意下单支付中 会员级别键值为MemberLevel1

    //第三方支付方式
    private ArrayList<PayMethod> ThirdPartyPay;

    /**
     * 活动：赠送比例
     */
    private String OneYuanEqualStar;

    /**
     * 游戏icon
     */
    private String GameIconUrl;

    /**
     * Leaves every field null; all state then comes from the setters.
     */
    public GameInfo() {
    }


    /**
     * Rebuilds the state that Item reads from the parcel and the String fields declared in this
     * class; the lists are left at their defaults.
     */
    public GameInfo(Parcel in) {
        // super(in) has to run before any readString, because writeToParcel writes Item's state
        // ahead of these fields and Parcel reads are purely positional.
        super(in);
        // Each read takes the next value in sequence with no field tags, so this list must match
        // writeToParcel line for line; swapping two reads here alone would, for example, put the
        // sent MemberName into MemberLevel without any error.
        AccountBalance = in.readString();
        AccountStarPay = in.readString();
        GID = in.readString();
        GameNo = in.readString();
        GameName = in.readString();
        GameCompany = in.readString();
        AcctTypes = in.readString();
        Areas = in.readString();
        IsSD = in.readString();
        NeedGameAcct = in.readString();
        Unifiedarea = in.readString();
        // MemberLevel and MemberName sit after Unifiedarea in the parcel, a different order from
        // the first positional constructor's parameters; the parcel order is its own contract.
        MemberLevel = in.readString();
        MemberName = in.readString();
        PayType = in.readString();
        PayTypeJoint = in.readString();
        OriginalPrice = in.readString();
        Count = in.readString();
        Stock = in.readString();
        Status = in.readString();
        CommodityType = in.readString();
        VIPDiscount = in.readString();
        PayStarPercent = in.readString();
        MBID = in.readString();
        Unit = in.readString();
        Name = in.readString();
        Receiver = in.readString();
        ReceiverTel = in.readString();
        ReceiverAddress = in.readString();
        ZipCode = in.readString();
        MemberLevel1 = in.readString();
        OneYuanEqualStar = in.readString();
        // GameIconUrl is the last slot, so a field appended after it here must also be written
        // after GameIconUrl in writeToParcel.
        GameIconUrl = in.readString();
    }

    /**
     * Sets the fourteen given fields, including member level and name; the product, shipping,
     * MemberLevel1, Name, OneYuanEqualStar, GameIconUrl and ThirdPartyPay fields stay null.
     */
    public GameInfo(String accountBalance, String accountStarPay, String memberLevel, String memberName, String GID, String gameNo, String gameName, String gameCompany, String acctTypes, String areas, String isSD, String needGameAcct, String unifiedarea, ArrayList<GamePayType> payTypes) {
        AccountBalance = accountBalance;
        AccountStarPay = accountStarPay;
        MemberLevel = memberLevel;
        MemberName = memberName;
        this.GID = GID;
        GameNo = gameNo;
        GameName = gameName;
        GameCompany = gameCompany;
        AcctTypes = acctTypes;
        Areas = areas;
        IsSD = isSD;
        NeedGameAcct = needGameAcct;
        Unifiedarea = unifiedarea;
        // Stores the caller's list reference, not a copy, so later changes to that list show up
        // here.
        PayTypes = payTypes;
    }

    /**
     * Same as the constructor above minus memberLevel and memberName, which stay null; the two
     * parameter lists differ in length and order, so arguments must follow the chosen overload.
     */
    public GameInfo(String accountBalance, String accountStarPay, String GID, String gameNo, String gameName, String gameCompany, String acctTypes, String areas, String isSD, String needGameAcct, String unifiedarea, ArrayList<GamePayType> payTypes) {
        AccountBalance = accountBalance;
        AccountStarPay = accountStarPay;
        this.GID = GID;
        GameNo = gameNo;
        GameName = gameName;
        GameCompany = gameCompany;
        AcctTypes = acctTypes;
        Areas = areas;
        IsSD = isSD;
        NeedGameAcct = needGameAcct;
        Unifiedarea = unifiedarea;
        PayTypes = payTypes;
    }

    public String getAccountBalance() {
        return AccountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        AccountBalance = accountBalance;
    }

    public String getAccountStarPay() {
        return AccountStarPay;
    }

    public void setAccountStarPay(String accountStarPay) {
        AccountStarPay = accountStarPay;
    }

    public String getGID() {
        return GID;
    }

    public void setGID(String GID) {
        this.GID = GID;
    }

    public String getGameNo() {
        return GameNo;
    }

    public void setGameNo(String gameNo) {
        GameNo = gameNo;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getGameCompany() {
        return GameCompany;
    }

    public void setGameCompany(String gameCompany) {
        GameCompany = gameCompany;
    }

    public String getAcctTypes() {
        return AcctTypes;
    }

    public void setAcctTypes(String acctTypes) {
        AcctTypes = acctTypes;
    }

    public String getAreas() {
        return Areas;
    }

    public void setAreas(String areas) {
        Areas = areas;
    }

    public String getIsSD() {
        return IsSD;
    }

    public void setIsSD(String isSD) {
        IsSD = isSD;
    }

    public String getNeedGameAcct() {
        return NeedGameAcct;
    }

    public void setNeedGameAcct(String needGameAcct) {
        NeedGameAcct = needGameAcct;
    }

    public String getUnifiedarea() {
        return Unifiedarea;
    }

    public void setUnifiedarea(String unifiedarea) {
        Unifiedarea = unifiedarea;
    }

    /**
     * Returns null for an instance built by the no-arg or Parcel constructor until setPayTypes is
     * called.
     */
    public ArrayList<GamePayType> getPayTypes() {
        return PayTypes;
    }

    public void setPayTypes(ArrayList<GamePayType> payTypes) {
        PayTypes = payTypes;
    }


    public String getMemberLevel() {
        return MemberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        MemberLevel = memberLevel;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getPayTypeJoint() {
        return PayTypeJoint;
    }

    public void setPayTypeJoint(String payTypeJoint) {
        PayTypeJoint = payTypeJoint;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        OriginalPrice = originalPrice;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getStock() {
        return Stock;
    }

    public void setStock(String stock) {
        Stock = stock;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCommodityType() {
        return CommodityType;
    }

    public void setCommodityType(String commodityType) {
        CommodityType = commodityType;
    }

    public String getVIPDiscount() {
        return VIPDiscount;
    }

    public void setVIPDiscount(String VIPDiscount) {
        this.VIPDiscount = VIPDiscount;
    }

    public String getPayStarPercent() {
        return PayStarPercent;
    }

    public void setPayStarPercent(String payStarPercent) {
        PayStarPercent = payStarPercent;
    }

    public String getMBID() {
        return MBID;
    }

    public void setMBID(String MBID) {
        this.MBID = MBID;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public String getMemberLevel1() {
        return MemberLevel1;
    }

    public void setMemberLevel1(String memberLevel1) {
        MemberLevel1 = memberLevel1;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    /**
     * ThirdPartyPay has no constructor argument, so it stays null until setThirdPartyPay runs.
     */
    public ArrayList<PayMethod> getThirdPartyPay() {
        return ThirdPartyPay;
    }

    public void setThirdPartyPay(ArrayList<PayMethod> thirdPartyPay) {
        ThirdPartyPay = thirdPartyPay;
    }

    public String getOneYuanEqualStar() {
        return OneYuanEqualStar;
    }

    public void setOneYuanEqualStar(String oneYuanEqualStar) {
        OneYuanEqualStar = oneYuanEqualStar;
    }

    public String getGameIconUrl() {
        return GameIconUrl;
    }

    public void setGameIconUrl(String gameIconUrl) {
        GameIconUrl = gameIconUrl;
    }

    /**
     * Delegates to Item, then writes the String fields, so what is written matches what the
     * Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Item's data is written first so the Parcel constructor's super(in) finds it at the
        // front.
        super.writeToParcel(dest, flags);
        // Writes follow the exact sequence the Parcel constructor reads; writeString accepts null
        // and the matching readString returns null, so unset fields survive the round trip as
        // null.
        dest.writeString(AccountBalance);
        dest.writeString(AccountStarPay);
        dest.writeString(GID);
        dest.writeString(GameNo);
        dest.writeString(GameName);
        dest.writeString(GameCompany);
        dest.writeString(AcctTypes);
        dest.writeString(Areas);
        dest.writeString(IsSD);
        dest.writeString(NeedGameAcct);
        dest.writeString(Unifiedarea);
        // MemberLevel and MemberName go here, right after Unifiedarea, mirroring the read order
        // rather than the field declaration order.
        dest.writeString(MemberLevel);
        dest.writeString(MemberName);
        dest.writeString(PayType);
        dest.writeString(PayTypeJoint);
        dest.writeString(OriginalPrice);
        dest.writeString(Count);
        dest.writeString(Stock);
        dest.writeString(Status);
        dest.writeString(CommodityType);
        dest.writeString(VIPDiscount);
        dest.writeString(PayStarPercent);
        dest.writeString(MBID);
        dest.writeString(Unit);
        dest.writeString(Name);
        dest.writeString(Receiver);
        dest.writeString(ReceiverTel);
        dest.writeString(ReceiverAddress);
        dest.writeString(ZipCode);
        // MemberLevel1 follows ZipCode to match its read position.
        dest.writeString(MemberLevel1);
        dest.writeString(OneYuanEqualStar);
        dest.writeString(GameIconUrl);
    }

    /**
     * Creator required by Parcelable; it rebuilds through the Parcel constructor, so it restores
     * the Item state and the String fields.
     */
    public static final Parcelable.Creator<GameInfo> CREATOR = new Parcelable.Creator<GameInfo>() {
        @Override
        public GameInfo createFromParcel(Parcel in) {
            return new GameInfo(in);
        }

        @Override
        public GameInfo[] newArray(int size) {
            // newArray only allocates; every element starts null.
            return new GameInfo[size];
        }
    };


}
