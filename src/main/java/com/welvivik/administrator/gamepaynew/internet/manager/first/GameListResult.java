/*
 * Same shape as GameInfoResult but for the game list: an int result code and a list of GameService
 * entries held by reference; without the two-argument constructor the code is 0 and the list null.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.first;

import java.util.ArrayList;

/**
 * @desc 游戏列表集合
 */

public class GameListResult {

    private int result_code;
    private ArrayList<GameService> result_info;

    public GameListResult() {
    }

    public GameListResult(int result_code, ArrayList<GameService> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<GameService> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<GameService> result_info) {
        this.result_info = result_info;
    }
}
