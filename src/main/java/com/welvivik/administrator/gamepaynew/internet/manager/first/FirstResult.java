/*
 * Holds a decoded first-page or game-list response: an integer result code and a list of First
 * entries. It only stores and returns the values it is given. The list passed to the constructor
 * or setter is kept by reference.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.first;

import java.util.ArrayList;

public class FirstResult {
    private int result_code;
    private ArrayList<First> result_info;

    public FirstResult() {
    }

    public FirstResult(int result_code, ArrayList<First> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<First> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<First> result_info) {
        this.result_info = result_info;
    }
}
