/*
 * A plain data holder with six fields for one game entry: two ints, three strings and another int.
 * It has a no-argument constructor, an all-fields constructor and a getter and setter for each
 * field, and it contains no logic.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.first;

public class First {
    private int GGID;
    private String GameNo;
    private String GameName;
    private int GameTypeID;
    private String GameIconUrl;
    private int GameSetHome;

    public First() {
    }

    public First(int GGID, String gameNo, String gameName, int gameTypeID, String gameIconUrl, int gameSetHome) {
        // The parameter GGID has the same name as the field, so this. is required here. Each other
        // parameter differs from its field only by case (gameNo vs GameNo), so bare names already
        // refer to the fields.
        this.GGID = GGID;
        GameNo = gameNo;
        GameName = gameName;
        GameTypeID = gameTypeID;
        GameIconUrl = gameIconUrl;
        GameSetHome = gameSetHome;
    }

    public int getGGID() {
        return GGID;
    }

    public void setGGID(int GGID) {
        this.GGID = GGID;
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

    public String getGameIconUrl() {
        return GameIconUrl;
    }

    public void setGameIconUrl(String gameIconUrl) {
        GameIconUrl = gameIconUrl;
    }

    public int getGameSetHome() {
        return GameSetHome;
    }

    public void setGameSetHome(int gameSetHome) {
        GameSetHome = gameSetHome;
    }
}
