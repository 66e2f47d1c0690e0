/*
 * Holds a page's title, state code and carousel list. writeToParcel and the protected Parcel
 * constructor must keep the same field order, title and then state. The carousel list is not
 * written, so a copy rebuilt through CREATOR has null data.
 */
package com.welvivik.administrator.gamepaynew.addition.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Base entry of the pager pages: a title, a state code and the carousel pictures. Only title and
 * state cross a Parcel; subclasses write this part first.
 */
public class Item implements Parcelable
{
    private String title;
    private int state;
    private List<Carousel> data;

    public Item()
    {
    }

    protected Item(Parcel in)
    {
        title = in.readString();
        state = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(title);
        dest.writeInt(state);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Builds a plain Item, so a subclass object read back through this CREATOR loses its subclass
     * type unless the subclass declares its own CREATOR.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>()
    {
        @Override
        public Item createFromParcel(Parcel in)
        {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size)
        {
            return new Item[size];
        }
    };

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public List<Carousel> getData()
    {
        return data;
    }

    public void setData(List<Carousel> data)
    {
        this.data = data;
    }
}
