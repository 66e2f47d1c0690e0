/*
 * Gson target for a server error reply: a result_code plus a list of Error entries, of which
 * HelpFragment reads only the first.
 */
package com.welvivik.administrator.gamepaynew.internet.manager;

import java.util.ArrayList;

public class ErrorResult{
    private int result_code;
    /**
     * Stays null when the JSON has no result_info, because Gson leaves absent fields at their
     * default.
     */
    private ArrayList<Error> result_info;

    public ErrorResult(){
    }

    public ErrorResult(int result_code, ArrayList<Error> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<Error> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<Error> result_info) {
        this.result_info = result_info;
    }
}
