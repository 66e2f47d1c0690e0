/*
 * Wraps a news list response as an int result_code and News entries in result_info, with the same
 * shape as the other result wrappers; result_info stays null unless the constructor or setter
 * assigns it.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.found;

import java.util.ArrayList;

public class NewsResult {

    private int result_code;
    private ArrayList<News> result_info;

    public NewsResult() {
    }

    public NewsResult(int result_code, ArrayList<News> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<News> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<News> result_info) {
        this.result_info = result_info;
    }
}
