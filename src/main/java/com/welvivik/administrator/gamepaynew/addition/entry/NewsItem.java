package com.welvivik.administrator.gamepaynew.addition.entry;

/**
 * News type from IOther/GetNewsType: {NTID, Name}; each becomes a news tab.
 */
public class NewsItem extends Item
{
    private String NTID;
    private String Name;

    public String getNTID()
    {
        return NTID;
    }

    public String getName()
    {
        return Name;
    }
}
