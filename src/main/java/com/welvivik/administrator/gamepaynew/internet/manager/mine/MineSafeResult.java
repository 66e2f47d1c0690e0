/*
 * Response bean for account security status. result_info is a list of Info entries, each with
 * three flags: login password, payment password and security answer.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

import java.util.ArrayList;

/**
 * 账户安全设置状态
 *
 * {"result_code":100,"result_info":[{"IsSetLoginPwd":"Yes","IsSetPayPwd":"No","IsSetAnswer":"No"}]}
 */
public class MineSafeResult {
    private int result_code;
    private ArrayList<Info> result_info;

    public MineSafeResult() {
    }

    public ArrayList<Info> getResult_info() {
        return result_info;
    }

    /**
     * The flags are strings, so callers compare text rather than booleans.
     */
    public static class Info {
        private String IsSetLoginPwd;
        private String IsSetPayPwd;
        private String IsSetAnswer;

        public Info() {
        }

        public String getIsSetLoginPwd() {
            return IsSetLoginPwd;
        }

        public String getIsSetPayPwd() {
            return IsSetPayPwd;
        }

        public String getIsSetAnswer() {
            return IsSetAnswer;
        }
    }
}
