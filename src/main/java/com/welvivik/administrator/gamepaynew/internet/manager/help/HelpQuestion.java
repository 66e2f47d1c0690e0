/*
 * Plain holder for one help-page entry: an int NID, a title string and a URL string, each with a
 * getter and setter.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.help;

/*
用户显示帮助页面使用的实体
 */
public class HelpQuestion {

    private int NID;
    private String NoticeTittle;
    private String URL;

    public HelpQuestion() {
    }

    public HelpQuestion(int NID, String noticeTittle, String URL) {
        this.NID = NID;
        // The parameter differs from the field only in case, which is why no this. is needed here.
        // If it were renamed to NoticeTittle, this line would assign the parameter to itself.
        NoticeTittle = noticeTittle;
        this.URL = URL;
    }

    public int getNID() {
        return NID;
    }

    public void setNID(int NID) {
        this.NID = NID;
    }

    public String getNoticeTittle() {
        return NoticeTittle;
    }

    public void setNoticeTittle(String noticeTittle) {
        NoticeTittle = noticeTittle;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
