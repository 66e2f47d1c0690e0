/*
 * Wraps an order search response as an int result_code and a list of OrderDetail records. With
 * only a no-argument constructor, both are filled through setters, and result_info stays null
 * until set.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.founcation;

import java.util.ArrayList;

public class OrderSearchResult {
    private int result_code;
    private ArrayList<OrderDetail> result_info;

    public OrderSearchResult() {
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<OrderDetail> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<OrderDetail> result_info) {
        this.result_info = result_info;
    }
}
