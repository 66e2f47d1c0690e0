/*
 * Wraps an int result_code and a list of Version records. The list reference from the constructor
 * or setter is kept as is, and it stays null after the no-argument constructor.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.other;

import java.util.ArrayList;

public class VersionResult {
    private int result_code;
    private ArrayList<Version> result_info;

    public VersionResult() {
    }

    public VersionResult(int result_code, ArrayList<Version> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<Version> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<Version> result_info) {
        this.result_info = result_info;
    }
}
