/*
 * Carries a commit response, an int result_code and a list of Info records, and implements
 * Parcelable so it can be passed between Android components. writeToParcel writes the int first
 * and the typed list second. The Parcel constructor reads them back in the same order, rebuilding
 * each element through Info.CREATOR, so the two methods must change together.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.found;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvivik.administrator.gamepaynew.addition.entry.Info;

import java.util.ArrayList;

public class CommitResult implements Parcelable {
    private int result_code;
    private ArrayList<Info> result_info;

    public CommitResult(int result_code, ArrayList<Info> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public CommitResult() {
    }

    protected CommitResult(Parcel in) {
        result_code = in.readInt();
        // Parcel.createTypedArrayList returns null when a null list was written, so result_info
        // can come back null after a round trip.
        result_info = in.createTypedArrayList(Info.CREATOR);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel.
     */
    public static final Creator<CommitResult> CREATOR = new Creator<CommitResult>() {
        @Override
        public CommitResult createFromParcel(Parcel in) {
            return new CommitResult(in);
        }

        @Override
        public CommitResult[] newArray(int size) {
            return new CommitResult[size];
        }
    };

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<Info> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<Info> result_info) {
        this.result_info = result_info;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result_code);
        dest.writeTypedList(result_info);
    }
}
