/*
 * Response body for game info: an int result code and a list of GameInfo records with plain
 * accessors; the no-arg constructor leaves the code at 0 and the list null, and the list is stored
 * and returned by reference.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.first;

import java.util.ArrayList;

/**
 * @desc 游戏信息(一般信息) 返回Body
 */

public class GameInfoResult {

    private int result_code;
    private ArrayList<GameInfo> result_info;

    public GameInfoResult() {
    }

    public GameInfoResult(int result_code, ArrayList<GameInfo> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<GameInfo> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<GameInfo> result_info) {
        this.result_info = result_info;
    }
}
