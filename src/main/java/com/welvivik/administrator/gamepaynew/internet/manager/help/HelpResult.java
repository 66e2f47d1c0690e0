/*
 * Pairs the integer result_code of a help reply with a list of HelpQuestion entries, each shaped
 * like the NID, NoticeTittle and URL sample above.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.help;

import java.util.ArrayList;

public class HelpResult {


    /**
     * result_code : 20000
     * result_info : [{"NID":...,"NoticeTittle":...,"URL":...}]
     */

    private int result_code;
    /**
     * The constructor and the setter keep the list reference they are given, not a copy. Later
     * changes to that list show through getResult_info, and the field is null until one of them
     * runs.
     */
    private ArrayList<HelpQuestion> result_info;


    public HelpResult() {
    }

    public HelpResult(int result_code, ArrayList<HelpQuestion> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<HelpQuestion> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<HelpQuestion> result_info) {
        this.result_info = result_info;
    }

}
