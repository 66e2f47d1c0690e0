/*
 * Holds one entry of the game list: numeric id, type and two hot values as ints, plus code, name,
 * first letter, icon URL and search keywords as Strings. It is a plain mutable bean that can be
 * duplicated through clone.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.first;

/**
 * @desc 游戏服务列表数据实体
 */

public class GameService implements Cloneable{

    /**
     * GID is an int here, while GameInfo stores its GID as a String, so matching the two needs a
     * conversion.
     */
    private int GID;
    private String GameNo;
    private String GameName;
    private int GameTypeID;
    private String GameFirstLetter;
    private String GameIconUrl;
    private String SearchKeyWords;
    private int IsHot;
    private int GameSetHot;

    public GameService() {

    }

    public GameService(int GID, String gameNo, String gameName, int gameTypeID, String gameFirstLetter, String gameIconUrl, String searchKeyWords, int isHot, int gameSetHot) {
        this.GID = GID;
        GameNo = gameNo;
        GameName = gameName;
        GameTypeID = gameTypeID;
        GameFirstLetter = gameFirstLetter;
        GameIconUrl = gameIconUrl;
        SearchKeyWords = searchKeyWords;
        IsHot = isHot;
        GameSetHot = gameSetHot;
    }

    public int getGID() {
        return GID;
    }

    public void setGID(int GID) {
        this.GID = GID;
    }

    public String getGameNo() {
        return GameNo;
    }

    public void setGameNo(String gameNo) {
        GameNo = gameNo;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public int getGameTypeID() {
        return GameTypeID;
    }

    public void setGameTypeID(int gameTypeID) {
        GameTypeID = gameTypeID;
    }

    public String getGameFirstLetter() {
        return GameFirstLetter;
    }

    public void setGameFirstLetter(String gameFirstLetter) {
        GameFirstLetter = gameFirstLetter;
    }

    public String getGameIconUrl() {
        return GameIconUrl;
    }

    public void setGameIconUrl(String gameIconUrl) {
        GameIconUrl = gameIconUrl;
    }

    public String getSearchKeyWords() {
        return SearchKeyWords;
    }

    public void setSearchKeyWords(String searchKeyWords) {
        SearchKeyWords = searchKeyWords;
    }

    public int getIsHot() {
        return IsHot;
    }

    public void setIsHot(int isHot) {
        IsHot = isHot;
    }

    public int getGameSetHot() {
        return GameSetHot;
    }

    public void setGameSetHot(int gameSetHot) {
        GameSetHot = gameSetHot;
    }

    /**
     * 浅拷贝，克隆失败时返回新的空对象
     */
    @Override
    public Object clone() {
        // Returns Object, so callers cast the result to GameService.
        Object o;
        try {
            // Object.clone copies every field: ints are duplicated and the String references are
            // shared, which is enough since Strings are immutable. Because the class implements
            // Cloneable, this call does not throw, so the catch path that builds a blank object
            // with 0 and null fields is only a fallback.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            o = new GameService();
        }
        return o;
    }
}
