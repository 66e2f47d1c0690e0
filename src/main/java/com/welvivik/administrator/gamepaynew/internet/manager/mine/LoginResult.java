/*
 * Wraps the login reply: an integer result_code and a list of Member records, each carrying an id,
 * the LSNo text and the IsAvilable number.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

import java.util.ArrayList;

/**
 * 加勒管家-登录后返回的具体数据【json格式
 *
 */

public class LoginResult {

    /**
     * result_code : 20000
     * result_info : [{"MBID":3,"LSNo":"1528263183847","IsAvilable":16}]
     */

    private int result_code;
    /**
     * Null until set. The sample holds a single Member, whose key is MBID even though the Member
     * field is called UID.
     */
    private ArrayList<Member> result_info;

    public LoginResult() {
    }

    public LoginResult(int result_code, ArrayList<Member> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<Member> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<Member> result_info) {
        this.result_info = result_info;
    }
}
