/*
 * Wraps a response as an int result_code plus a list of ReChargeInfo records in result_info. Both
 * are plain fields set through the constructor or setters, and result_info is null until one of
 * them assigns it.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.founcation.recharge;

import java.util.List;

public class ReChargeInfoResult {

    private int result_code;
    private List<ReChargeInfo> result_info;

    public ReChargeInfoResult() {
    }

    public ReChargeInfoResult(int result_code, List<ReChargeInfo> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }
    public int getResult_code() {
        return result_code;
    }
    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public List<ReChargeInfo> getResult_info() {
        return result_info;
    }
    public void setResult_info(List<ReChargeInfo> result_info) {
        this.result_info = result_info;
    }
}
