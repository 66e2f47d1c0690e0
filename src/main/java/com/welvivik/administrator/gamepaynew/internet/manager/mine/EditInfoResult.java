/*
 * Holds the profile data returned when a member's details are loaded for editing. It has an
 * integer result_code and a list of Info records, each with an id, user code, phone, nickname,
 * sex, icon, birthday and BH. The class only stores and returns values; it neither checks nor
 * converts any of them.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

import java.util.ArrayList;

/**
 * 加勒管家-编辑资料时获取信息
 */

public class EditInfoResult {


    private int result_code;
    /**
     * Null until set; each element is an inner Info and so needs an EditInfoResult as its
     * enclosing instance.
     */
    private ArrayList<Info> result_info;

    public EditInfoResult() {
    }

    public EditInfoResult(int result_code, ArrayList<Info> result_info) {
        this.result_code = result_code;
        this.result_info = result_info;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public ArrayList<Info> getResult_info() {
        return result_info;
    }

    public void setResult_info(ArrayList<Info> result_info) {
        this.result_info = result_info;
    }

    /**
     * A non-static inner class, so creating one requires an existing EditInfoResult to attach to.
     */
    public class Info {

        private int UID;
        private String UserCode;
        private String Tel;
        private String NickName;
        private int Sex;
        private String Icon;
        /**
         * Birthday is stored as raw text, so no date parsing or validation happens here; callers
         * must parse it before comparing or formatting.
         */
        private String Birthday;
        private String BH;

        public Info() {
        }

        /**
         * The first parameter is named MBID but is stored in UID. The rest follow field order, and
         * because four neighbouring parameters are all String (userCode, tel, nickName, then icon,
         * birthday, BH), swapping two of them still compiles silently.
         */
        public Info(int MBID, String userCode, String tel, String nickName, int sex, String icon, String birthday, String BH) {
            UID = MBID;
            UserCode = userCode;
            Tel = tel;
            NickName = nickName;
            Sex = sex;
            Icon = icon;
            Birthday = birthday;
            this.BH = BH;
        }

        public int getUID() {
            return UID;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }

        public String getUserCode() {
            return UserCode;
        }

        public void setUserCode(String userCode) {
            UserCode = userCode;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String tel) {
            Tel = tel;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int sex) {
            Sex = sex;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String icon) {
            Icon = icon;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public String getBH() {
            return BH;
        }

        public void setBH(String BH) {
            this.BH = BH;
        }
    }
}
