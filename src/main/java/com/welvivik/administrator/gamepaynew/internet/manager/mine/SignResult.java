/*
 * Models the sign-in reply: an integer result_code and a list of Info items carrying one ReturnStr
 * text. That text may be a full message rather than a status word.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

import java.util.ArrayList;

/**
 * 加勒管家-签到
 *
 * {"result_code":20000,"result_info":[{"ReturnStr":"签到已完成！"}]}
 */

public class SignResult {
    /**
     * result_code : 20000
     * result_info : [{"ReturnStr":"签到已完成！"}]
     */

    private int result_code;
    private ArrayList<Info> result_info;

    public SignResult() {
    }

    public SignResult(int result_code, ArrayList<Info> result_info) {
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
         * The sample reply carries a Chinese completion message instead of Success, so that text
         * passes through unchanged. Only an exact "Success" is turned into 成功.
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
