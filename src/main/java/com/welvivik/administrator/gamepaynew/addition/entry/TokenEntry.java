/*
 * Holds a set of task and star values as strings, with a String result_code and a result_info list
 * of this same type. Only the seven value strings, TotalStar through Ratio, travel through a
 * Parcel, written and read in the same order. result_code and result_info are left out, so they
 * are null after a round trip.
 */
package com.welvivik.administrator.gamepaynew.addition.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TokenEntry implements Parcelable {

    /**
     * CREATOR rebuilds through the Parcel constructor, which is the only constructor this class
     * declares.
     */
    public static final Creator<TokenEntry> CREATOR = new Creator<TokenEntry>() {
        @Override
        public TokenEntry createFromParcel(Parcel parcel) {
            return new TokenEntry(parcel);
        }

        @Override
        public TokenEntry[] newArray(int size) {
            return new TokenEntry[size];
        }
    };
    private String result_code;

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public List<TokenEntry> getResult_info() {
        return result_info;
    }

    public void setResult_info(List<TokenEntry> result_info) {
        this.result_info = result_info;
    }

    private List<TokenEntry> result_info;
    private String TotalStar;
    private String YesTask;
    private String NoTask;
    private String IsSign;
    private String IsArticle;
    private String IsRecharge;
    private String Ratio;

    /**
     * 0 means the parcel contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the seven strings in writeToParcel's order; reordering one side without the other
     * would, for example, put the YesTask value into TotalStar.
     */
    public TokenEntry(Parcel in) {
        TotalStar = in.readString();
        YesTask = in.readString();
        NoTask = in.readString();
        IsSign = in.readString();
        IsArticle = in.readString();
        IsRecharge = in.readString();
        Ratio = in.readString();
    }

    /**
     * Writes TotalStar through Ratio; null values round-trip as null, and the flags i are unused.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(TotalStar);
        parcel.writeString(YesTask);
        parcel.writeString(NoTask);
        parcel.writeString(IsSign);
        parcel.writeString(IsArticle);
        parcel.writeString(IsRecharge);
        parcel.writeString(Ratio);
    }

    public String getTotalStar() {
        return TotalStar;
    }

    public void setTotalStar(String totalStar) {
        TotalStar = totalStar;
    }

    public String getYesTask() {
        return YesTask;
    }

    public void setYesTask(String yesTask) {
        YesTask = yesTask;
    }

    public String getNoTask() {
        return NoTask;
    }

    public void setNoTask(String noTask) {
        NoTask = noTask;
    }

    /**
     * IsSign, IsArticle and IsRecharge are strings, not booleans, so callers must compare their
     * text themselves.
     */
    public String getIsSign() {
        return IsSign;
    }

    public void setIsSign(String isSign) {
        IsSign = isSign;
    }

    public String getIsArticle() {
        return IsArticle;
    }

    public void setIsArticle(String isArticle) {
        IsArticle = isArticle;
    }

    public String getIsRecharge() {
        return IsRecharge;
    }

    public void setIsRecharge(String isRecharge) {
        IsRecharge = isRecharge;
    }

    public String getRatio() {
        return Ratio;
    }

    public void setRatio(String ratio) {
        Ratio = ratio;
    }
}
