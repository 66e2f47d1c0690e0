package com.welvivik.administrator.gamepaynew.addition.entry;

/**
 * Product type from IGame/GetProductType: {ID, Name}; each becomes a tab of the game select page.
 */
public class Entity extends Item
{
    private String ID;
    private String Name;

    public String getID()
    {
        return ID;
    }

    public String getName()
    {
        return Name;
    }
}
