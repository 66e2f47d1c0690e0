/*
 * Models the reply to a password update: an integer result_code and a list of Info items. Each
 * item's ReturnStr getter maps the exact text Success to 成功.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

import java.util.ArrayList;

/**
 * 加勒管家-更新密码
 *
 * {"result_code":20000,"result_info":[{"ReturnStr":"Success"}]}
 */

public class PwdResult {


    /**
     * result_code : 20000
     * result_info : [{"ReturnStr":"Success"}]
     */

    private int result_code;
    private ArrayList<Info> result_info;

    public PwdResult() {
    }

    public PwdResult(int result_code, ArrayList<Info> result_info) {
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

    public class Info {
        /**
         * ReturnStr : Success
         */

        private String ReturnStr;

        public Info() {
        }

        public Info(String returnStr) {
            ReturnStr = returnStr;
        }

        /**
         * Only an exact "Success" is replaced, so "success", an error message or null is returned
         * unchanged. Because the setter stores raw text, calling setReturnStr("Success") and then
         * this getter returns 成功, not the stored value.
         */
        public String getReturnStr() {
            if("Success".equals(ReturnStr)) {
                return "成功";
            }
            else {
                return ReturnStr;
            }
        }

        public void setReturnStr(String returnStr) {
            ReturnStr = returnStr;
        }
    }
}
