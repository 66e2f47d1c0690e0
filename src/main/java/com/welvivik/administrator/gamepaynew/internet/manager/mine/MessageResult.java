/*
 * Response bean for the SMS code request; only result_info can be read from outside.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

/**
 * 发送短信验证码
 *
 * {"result_code":100,"result_info":"Success"}
 */
public class MessageResult {
    private int result_code;
    private String result_info;

    public MessageResult() {
    }

    public String getResult_info() {
        return result_info;
    }
}
