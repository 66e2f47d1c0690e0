/*
 * Has getters only; no code in this class assigns the title or image URL, so both start as null.
 */
package com.welvivik.administrator.gamepaynew.addition.entry;

/**
 * One picture of a list's header carousel.
 */
public class Carousel
{
    private String title;
    private String imageUrl;

    public Carousel()
    {
    }

    public String getTitle()
    {
        return title;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public int describeContents()
    {
        return 0;
    }
}
