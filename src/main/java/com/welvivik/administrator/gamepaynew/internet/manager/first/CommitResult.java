/*
 * Holds a decoded order-commit response: an integer result code and a list of Info entries, each
 * carrying one order number. The class only stores and returns values and does no parsing itself.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.first;

import java.util.ArrayList;

public class CommitResult {
    private int result_code;
    private ArrayList<Info> result_info;

    public CommitResult() {
    }

    /**
     * Stores the list reference it is given, so the caller and this object share one list.
     */
    public CommitResult(int result_code, ArrayList<Info> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<Info> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<Info> result_info) {
        this.result_info = result_info;
    }
    /**
     * Info is an inner, not static, class, so each Info instance needs an enclosing CommitResult
     * to be created with new.
     */
    public class Info {
        private String OrderNo;

        public Info() {
        }

        public Info(String orderNo) {
            // The parameter orderNo differs in case from the field OrderNo, so this bare
            // assignment writes the field.
            OrderNo = orderNo;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }
    }
}
