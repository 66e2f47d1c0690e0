/*
 * Holds an int result_code and a list of FocusGame entries, set either through the two-argument
 * constructor or through the setters. The no-argument constructor leaves result_code at 0 and the
 * list null. The list is stored and returned by reference, not copied.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.founcation;

import com.welvivik.administrator.gamepaynew.mine.model.FocusGame;

import java.util.ArrayList;

public class FocusGameResult {
    private int                 result_code;
    private ArrayList<FocusGame> result_info;

    public FocusGameResult() {
    }

    public FocusGameResult(int result_code, ArrayList<FocusGame> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<FocusGame> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<FocusGame> result_info) {
        this.result_info = result_info;
    }
}
