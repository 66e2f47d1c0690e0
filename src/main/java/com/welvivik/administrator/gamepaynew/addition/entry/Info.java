/*
 * Holds one order record as eighteen strings, covering order numbers, user and machine
 * identifiers, game name, area and type, original and real price, discount, tip and a returned
 * text, and makes it Parcelable so it can be written into an Android Parcel. Records come from the
 * public no-arg constructor and setters, or from CREATOR, which calls the protected Parcel
 * constructor. That constructor and writeToParcel must agree on field order exactly. Prices and
 * discount are strings, so callers parse them before any calculation.
 */
package com.welvivik.administrator.gamepaynew.addition.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class Info implements Parcelable
{
    /**
     * First value in the parcel; like every field here it is a string and may be null, which
     * Parcel writes and reads back as null.
     */
    private String result;
    private String OrderNo;
    private String ID;
    private String GameTypeId;
    private String uid;
    private String MachineNo;
    private String  time;
    private String GameName;
    private String Areas;
    private String GameType;
    private String OriginalPrice;
    private String RealPrice;
    private String Discount;
    private String Tip;
    private String OrderOtherNo;
    private String ReturnStr;
    private String PayOrderUser;
    private String PayOrderGameAccount;

    /**
     * Creates an empty record; every field stays null until a setter runs.
     */
    public Info()
    {

    }

    /**
     * Reads eighteen strings in the order writeToParcel writes them, from result through
     * PayOrderGameAccount; a mismatch in order would not throw but would place each later value in
     * the wrong field.
     */
    protected Info(Parcel in)
    {
        result = in.readString();
        OrderNo = in.readString();
        ID = in.readString();
        GameTypeId = in.readString();
        uid = in.readString();
        MachineNo = in.readString();
        time = in.readString();
        GameName = in.readString();
        Areas = in.readString();
        GameType = in.readString();
        OriginalPrice = in.readString();
        RealPrice = in.readString();
        Discount = in.readString();
        Tip = in.readString();
        OrderOtherNo = in.readString();
        ReturnStr = in.readString();
        PayOrderUser = in.readString();
        PayOrderGameAccount = in.readString();
    }

    /**
     * Writes the same eighteen strings in declaration order; any field added to the class must be
     * added here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(result);
        dest.writeString(OrderNo);
        dest.writeString(ID);
        dest.writeString(GameTypeId);
        dest.writeString(uid);
        dest.writeString(MachineNo);
        dest.writeString(time);
        dest.writeString(GameName);
        dest.writeString(Areas);
        dest.writeString(GameType);
        dest.writeString(OriginalPrice);
        dest.writeString(RealPrice);
        dest.writeString(Discount);
        dest.writeString(Tip);
        dest.writeString(OrderOtherNo);
        dest.writeString(ReturnStr);
        dest.writeString(PayOrderUser);
        dest.writeString(PayOrderGameAccount);
    }

    /**
     * Returns 0 because the record carries no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<Info> CREATOR = new Creator<Info>()
    {
        @Override
        public Info createFromParcel(Parcel in)
        {
            // Delegates to the Parcel constructor so the read order lives in one place.
            return new Info(in);
        }

        @Override
        public Info[] newArray(int size)
        {
            // Returns an array of nulls of the given size, so size 3 gives three empty slots for
            // the framework to fill.
            return new Info[size];
        }
    };

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public String getOrderNo()
    {
        return OrderNo;
    }

    public void setOrderNo(String orderNo)
    {
        OrderNo = orderNo;
    }

    public String getID()
    {
        return ID;
    }

    public void setID(String ID)
    {
        this.ID = ID;
    }

    public String getGameTypeId()
    {
        return GameTypeId;
    }

    public void setGameTypeId(String gameTypeId)
    {
        GameTypeId = gameTypeId;
    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public String getMachineNo()
    {
        return MachineNo;
    }

    public void setMachineNo(String machineNo)
    {
        MachineNo = machineNo;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public String getGameName()
    {
        return GameName;
    }

    public void setGameName(String gameName)
    {
        GameName = gameName;
    }

    public String getAreas()
    {
        return Areas;
    }

    public void setAreas(String areas)
    {
        Areas = areas;
    }

    public String getGameType()
    {
        return GameType;
    }

    public void setGameType(String gameType)
    {
        GameType = gameType;
    }

    public String getOriginalPrice()
    {
        return OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice)
    {
        OriginalPrice = originalPrice;
    }

    public String getRealPrice()
    {
        return RealPrice;
    }

    public void setRealPrice(String realPrice)
    {
        RealPrice = realPrice;
    }

    /**
     * Returns the stored string as is; no conversion or validation happens in this class.
     */
    public String getDiscount()
    {
        return Discount;
    }

    public void setDiscount(String discount)
    {
        Discount = discount;
    }

    public String getTip()
    {
        return Tip;
    }

    public void setTip(String tip)
    {
        Tip = tip;
    }

    public String getOrderOtherNo()
    {
        return OrderOtherNo;
    }

    public void setOrderOtherNo(String orderOtherNo)
    {
        OrderOtherNo = orderOtherNo;
    }

    public String getReturnStr()
    {
        return ReturnStr;
    }

    public void setReturnStr(String returnStr)
    {
        ReturnStr = returnStr;
    }

    public String getPayOrderUser()
    {
        return PayOrderUser;
    }

    public void setPayOrderUser(String payOrderUser)
    {
        PayOrderUser = payOrderUser;
    }

    public String getPayOrderGameAccount()
    {
        return PayOrderGameAccount;
    }

    public void setPayOrderGameAccount(String payOrderGameAccount)
    {
        PayOrderGameAccount = payOrderGameAccount;
    }
}
