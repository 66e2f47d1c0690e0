/*
 * Holds a reply of an integer result_code and a list of User records, and can be passed between
 * Android components as a Parcelable. writeToParcel writes the code and then the list. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so adding a field
 * means changing both places together.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvivik.administrator.gamepaynew.mine.model.User;

import java.util.ArrayList;

public class MineResult implements Parcelable {


    private int result_code;
    private ArrayList<User> result_info;

    public MineResult() {
    }

    public MineResult(int result_code, ArrayList<User> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    protected MineResult(Parcel in) {
        result_code = in.readInt();
        // The list is rebuilt with User.CREATOR, so User must itself be Parcelable. A list that
        // was written as null comes back as null, not as an empty list.
        result_info = in.createTypedArrayList(User.CREATOR);
    }

    /**
     * 1 描述Parcelable对象的序列化接口
     * 2 返回值：一般为0，除非含有文件描述符时返回1
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 1 将对象封装成Parcel对象，序列化
     * 2 必须按成员变量声明的顺序封装数据
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result_code);
        // For a null list, writeTypedList writes -1; otherwise it writes a count followed by each
        // User. The flags argument is not consulted here.
        dest.writeTypedList(result_info);
    }

    /**
     * 1 内部对象，该实现必须按成员变量声明的顺序读取数据，并且对 CREATOR 作初始化工作。
     * 2 创建一个 Parcelable.Creator 接口的实现，并且要将它的名字定义为 CREATOR 常量。
     * 3 调用本内部类
     */
    public static final Creator<MineResult> CREATOR = new Creator<MineResult>() {

        // 将我们之前写入Parcel中的数据内容再依次读出来，用于创建我们的自定义Parcelable对象。
        @Override
        public MineResult createFromParcel(Parcel in) {

            return new MineResult(in);

        }

        @Override
        public MineResult[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which is what Creator
            // array allocation expects.
            return new MineResult[size];
        }
    };


    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<User> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<User> result_info) {
        this.result_info = result_info;
    }
}
