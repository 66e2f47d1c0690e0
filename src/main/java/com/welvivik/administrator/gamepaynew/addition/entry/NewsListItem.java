/*
 * Extends Carousel with a news entry's top flag, notice time, picture path, title, Essentials text
 * and NID, all strings, and makes it Parcelable. writeToParcel and the public Parcel constructor
 * handle these six fields in the same fixed order, and CREATOR routes unparceling through that
 * constructor.
 */
package com.welvivik.administrator.gamepaynew.addition.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsListItem extends Carousel implements Parcelable
{
    private String IsTop;

    public String getNID()
    {
        return NID;
    }

    public void setNID(String NID)
    {
        this.NID = NID;
    }

    /**
     * Declared after its accessors; source order does not affect the parcel, only the order in
     * writeToParcel does.
     */
    private String NID;

    public String getIsTop()
    {
        return IsTop;
    }

    public void setIsTop(String isTop)
    {
        IsTop = isTop;
    }

    public String getNoticeTime()
    {
        return NoticeTime;
    }

    public void setNoticeTime(String noticeTime)
    {
        NoticeTime = noticeTime;
    }

    public String getPicturePath()
    {
        return PicturePath;
    }

    public void setPicturePath(String picturePath)
    {
        PicturePath = picturePath;
    }

    public String getTitle()
    {
        return Title;
    }

    public void setTitle(String title)
    {
        Title = title;
    }

    public String getEssentials()
    {
        return Essentials;
    }

    public void setEssentials(String essentials)
    {
        Essentials = essentials;
    }

    private String NoticeTime;
    private String PicturePath;
    private String Title;
    private String Essentials;

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order is IsTop, NoticeTime, PicturePath, Title, Essentials, NID; the Parcel constructor
        // must read in exactly this sequence.
        dest.writeString(IsTop);
        dest.writeString(NoticeTime);
        dest.writeString(PicturePath);
        dest.writeString(Title);
        dest.writeString(Essentials);
        dest.writeString(NID);
    }

    @Override
    public int describeContents()
    {
        // Defers to Carousel's describeContents rather than returning a fixed value.
        return super.describeContents();
    }

    public static final Parcelable.Creator<NewsListItem> CREATOR = new Parcelable.Creator<NewsListItem>()
    {
        @Override
        public NewsListItem createFromParcel(Parcel in)
        {
            return new NewsListItem(in);
        }

        @Override
        public NewsListItem[] newArray(int size)
        {
            return new NewsListItem[size];
        }
    };

    public NewsListItem(Parcel in)
    {
        IsTop = in.readString();
        NoticeTime = in.readString();
        PicturePath = in.readString();
        Title = in.readString();
        Essentials = in.readString();
        NID = in.readString();
    }

    /**
     * Leaves all six strings null until set.
     */
    public NewsListItem()
    {

    }
}
