package com.welvivik.administrator.gamepaynew.addition.entry;

/**
 * One order tab: the API and method that list its orders; title and state come from Item.
 */
public class OrderItem extends Item
{
    private String method;
    private String account;

    public OrderItem()
    {
    }

    public String getMethod()
    {
        return method;
    }

    public void setMethod(String method)
    {
        this.method = method;
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }
}
