/*
 * Response bean for security questions. result_info lists Info entries, each holding one question
 * string.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

import java.util.ArrayList;

/**
 * 密保问题 (默认问题目录时以"&"连接)
 *
 * {"result_code":100,"result_info":[{"Question":"您母亲的名字？"}]}
 */
public class QuestionResult {
    private int result_code;
    private ArrayList<Info> result_info;

    public QuestionResult() {
    }

    public ArrayList<Info> getResult_info() {
        return result_info;
    }

    public static class Info {
        private String Question;

        public Info() {
        }

        public String getQuestion() {
            return Question;
        }
    }
}
