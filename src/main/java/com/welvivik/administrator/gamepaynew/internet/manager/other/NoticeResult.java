/*
 * Holds an int result_code with a list of Notice entries. Both the constructor and the setter keep
 * the given list reference without copying it, and the list stays null after the no-argument
 * constructor.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.other;

import java.util.ArrayList;

public class NoticeResult {
    private int result_code;
    private ArrayList<Notice> result_info;

    public NoticeResult() {
    }

    public NoticeResult(int result_code, ArrayList<Notice> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<Notice> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<Notice> result_info) {
        this.result_info = result_info;
    }
}
