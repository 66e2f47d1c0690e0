/*
 * Extends Item with three strings, RTID, Name and method, and makes the whole object Parcelable;
 * the parent's fields go into the parcel first through super, followed by these three.
 */
package com.welvivik.administrator.gamepaynew.addition.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class ChooseItem extends Item implements Parcelable
{
    private String RTID;
    private String Name;
    private String method;

    public String getName()
    {
        return Name;
    }

    public String getMethod()
    {
        return method;
    }

    public void setMethod(String method)
    {
        this.method = method;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getRTID()
    {
        return RTID;
    }

    public void setRTID(String RTID)
    {
        this.RTID = RTID;
    }

    /**
     * Leaves all three strings null until their setters run.
     */
    public ChooseItem()
    {
    }

    protected ChooseItem(Parcel in)
    {
        // Item's own fields must be read before these three, matching the super call at the start
        // of writeToParcel.
        super(in);
        RTID = in.readString();
        Name = in.readString();
        method = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(RTID);
        dest.writeString(Name);
        dest.writeString(method);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<ChooseItem> CREATOR = new Creator<ChooseItem>()
    {
        @Override
        public ChooseItem createFromParcel(Parcel in)
        {
            return new ChooseItem(in);
        }

        @Override
        public ChooseItem[] newArray(int size)
        {
            // Returns an array of nulls of the given length for the framework to fill.
            return new ChooseItem[size];
        }
    };
}
