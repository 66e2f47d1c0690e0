/*
 * Pairs an int result_code with a list of PassState records, each holding three int values. The
 * given list reference is stored without copying.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.other;

import java.util.ArrayList;

public class PassWordStateResult {
    private int result_code;
    private ArrayList<PassState> result_info;

    public PassWordStateResult() {
    }

    public PassWordStateResult(int result_code, ArrayList<PassState> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<PassState> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<PassState> result_info) {
        this.result_info = result_info;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing PassWordStateResult,
     * as in outer.new PassState(1, 0, 0). The three ints stay 0 when the no-argument constructor
     * is used.
     */
    public class PassState {
        private int IsPwd;
        private int IsQA;
        private int IsInjection;

        public PassState() {
        }

        public PassState(int isPwd, int isQA, int isInjection) {
            IsPwd = isPwd;
            IsQA = isQA;
            IsInjection = isInjection;
        }

        public int getIsPwd() {
            return IsPwd;
        }

        public void setIsPwd(int isPwd) {
            IsPwd = isPwd;
        }

        public int getIsQA() {
            return IsQA;
        }

        public void setIsQA(int isQA) {
            IsQA = isQA;
        }

        public int getIsInjection() {
            return IsInjection;
        }

        public void setIsInjection(int isInjection) {
            IsInjection = isInjection;
        }
    }
}
