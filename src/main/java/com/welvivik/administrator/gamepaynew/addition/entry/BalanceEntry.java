/*
 * Holds a balance or account reply in one recursive Parcelable type: the same class serves as the
 * outer reply, carrying result_code and a nested result_info, and as the records inside it, listed
 * in UserInfo and AccountInfo. Android rebuilds an instance through CREATOR, which calls the
 * Parcel constructor, so writeToParcel must emit the fields in exactly the order that constructor
 * reads them. Money, level and time values are kept as strings, so any arithmetic on them needs
 * parsing by the caller.
 */
package com.welvivik.administrator.gamepaynew.addition.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BalanceEntry implements Parcelable
{
    /**
     * Status value of the reply and the only primitive field here; it is written first with
     * writeInt and read first with readInt.
     */
    private int result_code;
    /**
     * Nested entry of this same type; writeParcelable records its class name ahead of its fields,
     * so readParcelable needs this class's loader to find CREATOR again, and a null here travels
     * as null.
     */
    private BalanceEntry result_info;
    private ArrayList<BalanceEntry> UserInfo;
    private ArrayList<BalanceEntry> AccountInfo;
    private String MBID;
    private String UserCode;
    private String NickName;
    private String Icon;
    private String AccountBalance;
    private String MemberLevel;
    private String Name;
    private String Title;
    private String PayOrderTime;
    private String Price;

    /**
     * The only constructor, and it reads in write order, so a new field must be added at the same
     * position here and in writeToParcel, or every later value shifts into the wrong field.
     */
    protected BalanceEntry(Parcel in)
    {
        result_code = in.readInt();
        result_info = in.readParcelable(BalanceEntry.class.getClassLoader());
        // writeTypedList stores a count and then each element; a null list is stored as -1 and
        // comes back as null, while an empty list comes back as an empty ArrayList.
        UserInfo = in.createTypedArrayList(CREATOR);
        AccountInfo = in.createTypedArrayList(CREATOR);
        MBID = in.readString();
        UserCode = in.readString();
        NickName = in.readString();
        Icon = in.readString();
        AccountBalance = in.readString();
        MemberLevel = in.readString();
        Name = in.readString();
        Title = in.readString();
        PayOrderTime = in.readString();
        Price = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(result_code);
        dest.writeParcelable(result_info, flags);
        dest.writeTypedList(UserInfo);
        dest.writeTypedList(AccountInfo);
        dest.writeString(MBID);
        dest.writeString(UserCode);
        dest.writeString(NickName);
        dest.writeString(Icon);
        dest.writeString(AccountBalance);
        dest.writeString(MemberLevel);
        dest.writeString(Name);
        dest.writeString(Title);
        dest.writeString(PayOrderTime);
        dest.writeString(Price);
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because none of the fields hold file descriptors.
        return 0;
    }

    public static final Creator<BalanceEntry> CREATOR = new Creator<BalanceEntry>()
    {
        @Override
        public BalanceEntry createFromParcel(Parcel in)
        {
            return new BalanceEntry(in);
        }

        @Override
        public BalanceEntry[] newArray(int size)
        {
            return new BalanceEntry[size];
        }
    };

    public int getResult_code()
    {
        return result_code;
    }

    public void setResult_code(int result_code)
    {
        this.result_code = result_code;
    }

    public BalanceEntry getResult_info()
    {
        return result_info;
    }

    public void setResult_info(BalanceEntry result_info)
    {
        this.result_info = result_info;
    }

    public ArrayList<BalanceEntry> getUserInfo()
    {
        return UserInfo;
    }

    public void setUserInfo(ArrayList<BalanceEntry> userInfo)
    {
        UserInfo = userInfo;
    }

    public ArrayList<BalanceEntry> getAccountInfo()
    {
        return AccountInfo;
    }

    public void setAccountInfo(ArrayList<BalanceEntry> accountInfo)
    {
        AccountInfo = accountInfo;
    }

    public String getMBID()
    {
        return MBID;
    }

    public void setMBID(String MBID)
    {
        this.MBID = MBID;
    }

    public String getUserCode()
    {
        return UserCode;
    }

    public void setUserCode(String userCode)
    {
        UserCode = userCode;
    }

    public String getNickName()
    {
        return NickName;
    }

    public void setNickName(String nickName)
    {
        NickName = nickName;
    }

    public String getIcon()
    {
        return Icon;
    }

    public void setIcon(String icon)
    {
        Icon = icon;
    }

    public String getAccountBalance()
    {
        return AccountBalance;
    }

    public void setAccountBalance(String accountBalance)
    {
        AccountBalance = accountBalance;
    }

    public String getMemberLevel()
    {
        return MemberLevel;
    }

    public void setMemberLevel(String memberLevel)
    {
        MemberLevel = memberLevel;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getTitle()
    {
        return Title;
    }

    public void setTitle(String title)
    {
        Title = title;
    }

    public String getPayOrderTime()
    {
        return PayOrderTime;
    }

    public void setPayOrderTime(String payOrderTime)
    {
        PayOrderTime = payOrderTime;
    }

    public String getPrice()
    {
        return Price;
    }

    public void setPrice(String price)
    {
        Price = price;
    }
}
