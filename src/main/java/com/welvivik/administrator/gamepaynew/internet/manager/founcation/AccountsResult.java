/*
 * Pairs an int result_code with a list of Order records, with getters and setters for both. The
 * list is kept by reference, so changes made through the caller's list or through the list the
 * getter returns show up here. The no-argument constructor leaves the list null.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.founcation;

import com.welvivik.administrator.gamepaynew.mine.model.Order;

import java.util.ArrayList;

public class AccountsResult {
    private int                  result_code;
    private ArrayList<Order> result_info;

    public AccountsResult() {
    }

    public AccountsResult(int result_code, ArrayList<Order> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<Order> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<Order> result_info) {
        this.result_info = result_info;
    }
}
