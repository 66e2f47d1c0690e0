/*
 * Pairs an integer result_code with the list of PayMethod entries returned by the payment-method
 * request, storing and returning both without any checks.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

import com.welvivik.administrator.gamepaynew.addition.entry.PayMethod;

import java.util.ArrayList;

/*
获取支付方式列表
 */
public class PayMethodResult {

    private int result_code;
    /**
     * Keeps the exact list reference it is given and is null until set; PayMethod comes from the
     * addition.entry package.
     */
    private ArrayList<PayMethod> result_info;

    public PayMethodResult() {
    }

    public PayMethodResult(int result_code, ArrayList<PayMethod> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }


    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<PayMethod> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<PayMethod> result_info) {
        this.result_info = result_info;
    }


}
