/*
 * Plain mutable bean holding a member's id, nickname and picture address. Every field has a getter
 * and a setter and stays null until set.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

/**
 * 本地缓存的会员头像与昵称
 */
public class MemberInfo {
    private String id;
    private String nickname;
    private String pic;

    public MemberInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
