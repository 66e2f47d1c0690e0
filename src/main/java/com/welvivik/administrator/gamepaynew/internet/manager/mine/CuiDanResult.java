/*
 * Models a reply made of an integer result_code and a list of Info items, each wrapping one
 * ReturnStr text as in the sample. Unlike several sibling result classes, its getter hands that
 * text back unchanged, so "Success" stays in English.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

import java.util.ArrayList;

/**
 * 加勒管家-催单和刷新
 * {"result_code":20000,"result_info":[{"ReturnStr":"Success"}]}
 */

public class CuiDanResult {
    /**
     * result_code : 20000
     * result_info : [{"ReturnStr":"Success"}]
     */

    private int result_code;
    /**
     * Null until the constructor or setter supplies a list; the sample reply holds exactly one
     * element.
     */
    private ArrayList<Info> result_info;

    public CuiDanResult() {
    }

    public CuiDanResult(int result_code, ArrayList<Info> result_info) {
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
     * Info is a non-static inner class, so each instance is bound to an enclosing CuiDanResult and
     * cannot be built with a plain new Info() outside one.
     */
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

        public String getReturnStr() {
            return ReturnStr;
        }

        public void setReturnStr(String returnStr) {
            ReturnStr = returnStr;
        }
    }
}
