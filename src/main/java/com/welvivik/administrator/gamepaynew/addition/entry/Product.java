/*
 * Extends Item with twenty-three string fields for a purchasable game product and its account and
 * receiver details: game identifiers and company, pay types, price and count, stock and status,
 * member level, VIP discount and star-pay share, balances, unit and name, and a receiver's name,
 * phone, address and zip code. writeToParcel emits all twenty-three strings in a fixed order and
 * the public Parcel constructor reads them back in that order, with CREATOR calling that
 * constructor. Numeric-looking values such as OriginalPrice, Count, Stock and AccountBalance are
 * strings, so any arithmetic requires parsing by the caller.
 */
package com.welvivik.administrator.gamepaynew.addition.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class Product extends Item implements Parcelable
{
    private String GID;
    private String GameNo;
    private String GameName;
    private String GameCompany;
    private String PayType;
    private String PayTypeJoint;
    private String OriginalPrice;
    private String Count;
    private String Stock;
    private String Status;
    private String CommodityType;
    /**
     * MemberLevel and MBID sit mid-parcel, as the twelfth and fifteenth strings.
     */
    private String MemberLevel;
    private String VIPDiscount;
    private String PayStarPercent;
    private String MBID;
    private String AccountBalance;
    private String AccountStarPay;
    private String Unit;
    private String Name;
    /**
     * Receiver, ReceiverTel, ReceiverAddress and ZipCode are the last four values in the parcel.
     */
    private String Receiver;
    private String ReceiverTel;
    private String ReceiverAddress;
    private String ZipCode;

    /**
     * Returns 0 since the fields are all strings and carry no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The parameter i is the usual flags argument and goes unused because only strings are
     * written, one writeString per field from GID first to ZipCode last.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(GID);
        parcel.writeString(GameNo);
        parcel.writeString(GameName);
        parcel.writeString(GameCompany);
        parcel.writeString(PayType);
        parcel.writeString(PayTypeJoint);
        parcel.writeString(OriginalPrice);
        parcel.writeString(Count);
        parcel.writeString(Stock);
        parcel.writeString(Status);
        parcel.writeString(CommodityType);
        parcel.writeString(MemberLevel);
        parcel.writeString(VIPDiscount);
        parcel.writeString(PayStarPercent);
        parcel.writeString(MBID);
        parcel.writeString(AccountBalance);
        parcel.writeString(AccountStarPay);
        parcel.writeString(Unit);
        parcel.writeString(Name);
        parcel.writeString(Receiver);
        parcel.writeString(ReceiverTel);
        parcel.writeString(ReceiverAddress);
        parcel.writeString(ZipCode);
    }

    /**
     * Reads exactly twenty-three strings in the order writeToParcel wrote them; a null written for
     * any field comes back as null, and a new field must be inserted at the same position in both
     * methods, or every later value lands in the wrong field.
     */
    public Product(Parcel in)
    {
        GID = in.readString();
        GameNo= in.readString();
        GameName = in.readString();
        GameCompany = in.readString();
        PayType = in.readString();
        PayTypeJoint = in.readString();
        OriginalPrice = in.readString();
        Count = in.readString();
        Stock = in.readString();
        Status = in.readString();
        CommodityType = in.readString();
        MemberLevel = in.readString();
        VIPDiscount = in.readString();
        PayStarPercent = in.readString();
        MBID = in.readString();
        AccountBalance = in.readString();
        AccountStarPay = in.readString();
        Unit = in.readString();
        Name = in.readString();
        Receiver = in.readString();
        ReceiverTel = in.readString();
        ReceiverAddress = in.readString();
        ZipCode = in.readString();
    }

    /**
     * For building a product by setters; every field starts null.
     */
    public Product()
    {

    }

    /**
     * Android looks this up by the name CREATOR when unparceling; it hands each parcel to the
     * Parcel constructor above.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>()
    {
        @Override
        public Product createFromParcel(Parcel in)
        {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size)
        {
            // Returns an array of nulls of the requested length for the framework to fill.
            return new Product[size];
        }
    };

    public String getGID()
    {
        return GID;
    }

    public void setGID(String GID)
    {
        this.GID = GID;
    }

    public String getGameNo()
    {
        return GameNo;
    }

    public void setGameNo(String gameNo)
    {
        GameNo = gameNo;
    }

    public String getGameName()
    {
        return GameName;
    }

    public void setGameName(String gameName)
    {
        GameName = gameName;
    }

    public String getGameCompany()
    {
        return GameCompany;
    }

    public void setGameCompany(String gameCompany)
    {
        GameCompany = gameCompany;
    }

    public String getPayType()
    {
        return PayType;
    }

    public void setPayType(String payType)
    {
        PayType = payType;
    }

    public String getPayTypeJoint()
    {
        return PayTypeJoint;
    }

    public void setPayTypeJoint(String payTypeJoint)
    {
        PayTypeJoint = payTypeJoint;
    }

    public String getOriginalPrice()
    {
        return OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice)
    {
        OriginalPrice = originalPrice;
    }

    public String getCount()
    {
        return Count;
    }

    public void setCount(String count)
    {
        Count = count;
    }

    public String getStock()
    {
        return Stock;
    }

    public void setStock(String stock)
    {
        Stock = stock;
    }

    public String getStatus()
    {
        return Status;
    }

    public void setStatus(String status)
    {
        Status = status;
    }

    public String getCommodityType()
    {
        return CommodityType;
    }

    public void setCommodityType(String commodityType)
    {
        CommodityType = commodityType;
    }

    public String getMemberLevel()
    {
        return MemberLevel;
    }

    public void setMemberLevel(String memberLevel)
    {
        MemberLevel = memberLevel;
    }

    /**
     * Returns the raw string; nothing here checks or converts it.
     */
    public String getVIPDiscount()
    {
        return VIPDiscount;
    }

    public void setVIPDiscount(String VIPDiscount)
    {
        this.VIPDiscount = VIPDiscount;
    }

    /**
     * Like the other numeric values, a string returned unchanged.
     */
    public String getPayStarPercent()
    {
        return PayStarPercent;
    }

    public void setPayStarPercent(String payStarPercent)
    {
        PayStarPercent = payStarPercent;
    }

    public String getMBID()
    {
        return MBID;
    }

    public void setMBID(String MBID)
    {
        this.MBID = MBID;
    }

    /**
     * Stored on the product itself as a string; this class does no arithmetic with it or any other
     * value.
     */
    public String getAccountBalance()
    {
        return AccountBalance;
    }

    public void setAccountBalance(String accountBalance)
    {
        AccountBalance = accountBalance;
    }

    public String getAccountStarPay()
    {
        return AccountStarPay;
    }

    public void setAccountStarPay(String accountStarPay)
    {
        AccountStarPay = accountStarPay;
    }

    public String getUnit()
    {
        return Unit;
    }

    public void setUnit(String unit)
    {
        Unit = unit;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getReceiver()
    {
        return Receiver;
    }

    public void setReceiver(String receiver)
    {
        Receiver = receiver;
    }

    public String getReceiverTel()
    {
        return ReceiverTel;
    }

    public void setReceiverTel(String receiverTel)
    {
        ReceiverTel = receiverTel;
    }

    public String getReceiverAddress()
    {
        return ReceiverAddress;
    }

    public void setReceiverAddress(String receiverAddress)
    {
        ReceiverAddress = receiverAddress;
    }

    public String getZipCode()
    {
        return ZipCode;
    }

    public void setZipCode(String zipCode)
    {
        ZipCode = zipCode;
    }
}
