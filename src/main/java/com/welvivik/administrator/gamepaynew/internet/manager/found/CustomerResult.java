/*
 * Wraps a customer response as an int result_code and a list of Customer records in result_info.
 * Both are plain fields set through the constructor or setters, and result_info stays null until
 * one of them assigns it.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.found;

import java.util.ArrayList;

public class CustomerResult {

    private int result_code;
    private ArrayList<Customer> result_info;

    public CustomerResult() {
    }

    public CustomerResult(int result_code, ArrayList<Customer> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<Customer> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<Customer> result_info) {
        this.result_info = result_info;
    }
}
