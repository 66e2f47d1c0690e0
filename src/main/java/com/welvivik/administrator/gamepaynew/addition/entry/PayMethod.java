/*
 * Describes a payment option with a rate name, an availability flag stored as an int, a PPID
 * number, an image path, a description and a URL, and makes it Parcelable. Objects are built
 * empty, with just the name and flag, or with all six values, and CREATOR rebuilds them through
 * the protected Parcel constructor.
 */
package com.welvivik.administrator.gamepaynew.addition.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class PayMethod implements Parcelable
{
    private String RateName;
    private int IsAvilable;

    public PayMethod()
    {
    }

    /**
     * Sets only the name and flag, so PPID stays 0 and the three strings stay null; those defaults
     * are what a parcel of this object then carries.
     */
    public PayMethod(String rateName, int isAvilable)
    {
        RateName = rateName;
        IsAvilable = isAvilable;
    }

    private int PPID;
    private String ImgPath;
    private String Description;
    private String Url;

    public PayMethod(String rateName, int isAvilable, int PPID, String imgPath, String description, String url)
    {
        RateName = rateName;
        IsAvilable = isAvilable;
        this.PPID = PPID;
        ImgPath = imgPath;
        Description = description;
        Url = url;
    }

    /**
     * Reads strings and ints interleaved in write order; swapping a readInt with a readString here
     * would misread the parcel, since the type at each position must match.
     */
    protected PayMethod(Parcel in)
    {
        RateName = in.readString();
        IsAvilable = in.readInt();
        PPID = in.readInt();
        ImgPath = in.readString();
        Description = in.readString();
        Url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(RateName);
        // IsAvilable and PPID go as raw ints between the strings.
        dest.writeInt(IsAvilable);
        dest.writeInt(PPID);
        dest.writeString(ImgPath);
        dest.writeString(Description);
        dest.writeString(Url);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<PayMethod> CREATOR = new Creator<PayMethod>()
    {
        @Override
        public PayMethod createFromParcel(Parcel in)
        {
            return new PayMethod(in);
        }

        @Override
        public PayMethod[] newArray(int size)
        {
            return new PayMethod[size];
        }
    };

    public String getRateName()
    {
        return RateName;
    }

    public void setRateName(String rateName)
    {
        RateName = rateName;
    }

    public int getIsAvilable()
    {
        return IsAvilable;
    }

    public void setIsAvilable(int isAvilable)
    {
        IsAvilable = isAvilable;
    }

    public int getPPID()
    {
        return PPID;
    }

    public void setPPID(int PPID)
    {
        this.PPID = PPID;
    }

    public String getImgPath()
    {
        return ImgPath;
    }

    public void setImgPath(String imgPath)
    {
        ImgPath = imgPath;
    }

    public String getDescription()
    {
        return Description;
    }

    public void setDescription(String description)
    {
        Description = description;
    }

    public String getUrl()
    {
        return Url;
    }

    public void setUrl(String url)
    {
        Url = url;
    }
}
