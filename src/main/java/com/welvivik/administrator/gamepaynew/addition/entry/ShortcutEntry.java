/*
 * Holds one record of game and payment fields as strings, plus a result_code and a result_info
 * list of this same type, so one class can serve as a response wrapper and as each listed record.
 * The thirteen record strings travel through an Android Parcel: writeToParcel writes them in a
 * fixed order, the Parcel constructor reads them back in that order, and CREATOR calls that
 * constructor. result_code and result_info are not part of the parcel, so an instance rebuilt
 * through CREATOR has both null.
 */
package com.welvivik.administrator.gamepaynew.addition.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShortcutEntry implements Parcelable {

    /**
     * Android looks up CREATOR to rebuild instances from a parcel; it hands the parcel to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ShortcutEntry> CREATOR = new Creator<ShortcutEntry>() {
        @Override
        public ShortcutEntry createFromParcel(Parcel parcel) {
            return new ShortcutEntry(parcel);
        }

        @Override
        public ShortcutEntry[] newArray(int size) {
            return new ShortcutEntry[size];
        }
    };
    private String result_code;

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public List<ShortcutEntry> getResult_info() {
        return result_info;
    }

    public void setResult_info(List<ShortcutEntry> result_info) {
        this.result_info = result_info;
    }

    /**
     * Entries in result_info are of this same class, so each carries its own record strings, while
     * its own result fields stay null unless set.
     */
    private List<ShortcutEntry> result_info;
    private String GCID;
    private String Title;
    private String GameAccount;
    private String PayOrderUser;
    private String GameName;
    private String GID;
    private String AccountType;
    private String PayType;
    private String GameArea;
    private String GameAreas;
    private String GameTypeID;
    private String GameIconUrl;
    private String GameIsAvilable;

    public String getGCID() {
        return GCID;
    }

    public void setGCID(String GCID) {
        this.GCID = GCID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getGameAccount() {
        return GameAccount;
    }

    public void setGameAccount(String gameAccount) {
        GameAccount = gameAccount;
    }

    public String getPayOrderUser() {
        return PayOrderUser;
    }

    public void setPayOrderUser(String payOrderUser) {
        PayOrderUser = payOrderUser;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getGID() {
        return GID;
    }

    public void setGID(String GID) {
        this.GID = GID;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getGameArea() {
        return GameArea;
    }

    public void setGameArea(String gameArea) {
        GameArea = gameArea;
    }

    public String getGameAreas() {
        return GameAreas;
    }

    public void setGameAreas(String gameAreas) {
        GameAreas = gameAreas;
    }

    public String getGameTypeID() {
        return GameTypeID;
    }

    public void setGameTypeID(String gameTypeID) {
        GameTypeID = gameTypeID;
    }

    public String getGameIconUrl() {
        return GameIconUrl;
    }

    public void setGameIconUrl(String gameIconUrl) {
        GameIconUrl = gameIconUrl;
    }

    public String getGameIsAvilable() {
        return GameIsAvilable;
    }

    public void setGameIsAvilable(String gameIsAvilable) {
        GameIsAvilable = gameIsAvilable;
    }

    /**
     * Leaves every field null, so an object filled through setters starts from all-null values.
     */
    public ShortcutEntry(){}

    /**
     * Parcel keeps no field names, so these reads must mirror writeToParcel exactly; dropping the
     * Title read, for example, would put the GameAccount value into Title and shift every later
     * field by one.
     */
    public ShortcutEntry(Parcel in) {
        GCID = in.readString();
        Title = in.readString();
        GameAccount = in.readString();
        PayOrderUser = in.readString();
        GameName = in.readString();
        GID = in.readString();
        AccountType = in.readString();
        PayType = in.readString();
        GameArea = in.readString();
        GameAreas = in.readString();
        GameTypeID = in.readString();
        GameIconUrl = in.readString();
        GameIsAvilable = in.readString();
    }

    /**
     * A null field is written as a null string and reads back as null; the flags argument i is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(GCID);
        parcel.writeString(Title);
        parcel.writeString(GameAccount);
        parcel.writeString(PayOrderUser);
        parcel.writeString(GameName);
        parcel.writeString(GID);
        parcel.writeString(AccountType);
        parcel.writeString(PayType);
        parcel.writeString(GameArea);
        parcel.writeString(GameAreas);
        parcel.writeString(GameTypeID);
        parcel.writeString(GameIconUrl);
        parcel.writeString(GameIsAvilable);
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
