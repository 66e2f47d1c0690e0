/*
 * Wraps an int result_code and a list of RecommendInfo entries. The constructor and setter store
 * the given list reference without copying, and the no-argument form leaves the list null.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.other;

import java.util.ArrayList;

public class RecommendInfoResult {
    private int result_code;
    private ArrayList<RecommendInfo> result_info;

    public RecommendInfoResult() {
    }

    public RecommendInfoResult(int result_code, ArrayList<RecommendInfo> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<RecommendInfo> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<RecommendInfo> result_info) {
        this.result_info = result_info;
    }
}
