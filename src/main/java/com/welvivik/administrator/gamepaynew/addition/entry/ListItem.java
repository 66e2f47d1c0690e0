package com.welvivik.administrator.gamepaynew.addition.entry;

/**
 * A row of the choose lists: title and description.
 */
public class ListItem
{
    private String title;
    private String describe;

    public ListItem()
    {
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setDescribe(String describe)
    {
        this.describe = describe;
    }
}
