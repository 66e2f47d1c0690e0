/*
 * Models the reply to a profile update: an integer result_code and a list of StrResult items, each
 * holding one ReturnStr text as in the sample.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

import java.util.ArrayList;

/**
 * 加勒管家-更新用户信息
 *
 * {"result_code":20000,"result_info":[{"ReturnStr":"success"}]}
 */

public class UpdateResult {
    /**
     * result_code : 20000
     * result_info : [{"ReturnStr":"success"}]
     */

    private int result_code;
    private ArrayList<StrResult> result_info;

    public UpdateResult() {
    }

    public UpdateResult(int result_code, ArrayList<StrResult> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<StrResult> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<StrResult> result_info) {
        this.result_info = result_info;
    }

    /**
     * A non-static inner class, so each StrResult needs an enclosing UpdateResult to exist.
     */
    public class StrResult {
        /**
         * ReturnStr : success
         */

        private String ReturnStr;

        public StrResult() {
        }

        public StrResult(String returnStr) {
            ReturnStr = returnStr;
        }

        /**
         * Unlike the Info getters in sibling classes, this returns ReturnStr untouched. The
         * sample's lowercase "success" would not match their exact "Success" check anyway, so a
         * caller testing this text must handle case itself.
         */
        public String getReturnStr() {
            return ReturnStr;
        }

        public void setReturnStr(String returnStr) {
            ReturnStr = returnStr;
        }
    }
}
