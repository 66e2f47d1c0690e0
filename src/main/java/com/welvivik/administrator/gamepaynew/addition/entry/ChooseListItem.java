/*
 * Extends ListItem with thirteen string fields, among them a title, start, end and notice times,
 * type and grade codes, and a Tag, and makes them Parcelable. CREATOR rebuilds an item through the
 * protected Parcel constructor, which reads the strings in the same order writeToParcel writes
 * them. The public no-arg constructor plus the setters build items by hand.
 */
package com.welvivik.administrator.gamepaynew.addition.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class ChooseListItem extends ListItem implements Parcelable
{
    private String AID;
    private String Title;

    public String getTitle()
    {
        return Title;
    }

    public void setTitle(String title)
    {
        Title = title;
    }

    private String Essentials;
    private String PicturePath;
    private String StartTime;
    private String EndTime;
    private String NoticeTime;
    private String TypeID;
    private String RID;
    private String Grade;
    private String NoticeTypeID;
    private String Name;

    /**
     * Reads thirteen strings; the order, from AID and Title on to Tag, must match writeToParcel
     * field for field, and a null written on one side is read back as null.
     */
    protected ChooseListItem(Parcel in)
    {
        AID = in.readString();
        Title = in.readString();
        Essentials = in.readString();
        PicturePath = in.readString();
        StartTime = in.readString();
        EndTime = in.readString();
        NoticeTime = in.readString();
        TypeID = in.readString();
        RID = in.readString();
        Grade = in.readString();
        NoticeTypeID = in.readString();
        Name = in.readString();
        // Tag is declared further down the class, but Java lets the constructor assign it here
        // regardless of declaration order; it is the last value in the parcel.
        Tag = in.readString();
    }

    /**
     * Writes the same thirteen strings in the same order; inserting a field in the middle would
     * shift every later read by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(AID);
        dest.writeString(Title);
        dest.writeString(Essentials);
        dest.writeString(PicturePath);
        dest.writeString(StartTime);
        dest.writeString(EndTime);
        dest.writeString(NoticeTime);
        dest.writeString(TypeID);
        dest.writeString(RID);
        dest.writeString(Grade);
        dest.writeString(NoticeTypeID);
        dest.writeString(Name);
        dest.writeString(Tag);
    }


    public static final Creator<ChooseListItem> CREATOR = new Creator<ChooseListItem>()
    {
        @Override
        public ChooseListItem createFromParcel(Parcel in)
        {
            return new ChooseListItem(in);
        }

        @Override
        public ChooseListItem[] newArray(int size)
        {
            return new ChooseListItem[size];
        }
    };

    public String getTag()
    {
        return Tag;
    }

    public void setTag(String tag)
    {
        Tag = tag;
    }

    /**
     * Read and written as the final entry of the parcel.
     */
    private String Tag;

    public String getRID()
    {
        return RID;
    }

    public void setRID(String RID)
    {
        this.RID = RID;
    }

    public String getGrade()
    {
        return Grade;
    }

    public void setGrade(String grade)
    {
        Grade = grade;
    }

    public String getNoticeTypeID()
    {
        return NoticeTypeID;
    }

    public void setNoticeTypeID(String noticeTypeID)
    {
        NoticeTypeID = noticeTypeID;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getAID()
    {
        return AID;
    }

    public void setAID(String AID)
    {
        this.AID = AID;
    }

    public String getEssentials()
    {
        return Essentials;
    }

    public void setEssentials(String essentials)
    {
        Essentials = essentials;
    }

    public String getPicturePath()
    {
        return PicturePath;
    }

    public void setPicturePath(String picturePath)
    {
        PicturePath = picturePath;
    }

    public String getStartTime()
    {
        return StartTime;
    }

    public void setStartTime(String startTime)
    {
        StartTime = startTime;
    }

    public String getEndTime()
    {
        return EndTime;
    }

    public void setEndTime(String endTime)
    {
        EndTime = endTime;
    }

    public String getNoticeTime()
    {
        return NoticeTime;
    }

    public void setNoticeTime(String noticeTime)
    {
        NoticeTime = noticeTime;
    }

    public String getTypeID()
    {
        return TypeID;
    }

    public void setTypeID(String typeID)
    {
        TypeID = typeID;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public ChooseListItem()
    {

    }

    /**
     * Returns 0 since no file descriptors are carried.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }
}
