/*
 * Carries a member's level reply: an integer result_code and a list of Info records. Each record
 * gives the current level and its name, point totals, the next level's number, name and point
 * count, plus nickname and icon. Every value is stored exactly as given, and the class derives
 * nothing, such as the points still needed for the next level. Callers must compute any such
 * figure themselves from the raw fields.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

import java.util.ArrayList;

/**
 * 加勒管家-获取用户的会员等级
 *
 * {"result_code":20000,"result_info":[{"UID":3,"MemberLevel":6,"Name":"至尊法神","TotalLiveLiness":24280,
 * "LiveLinessCount":0,"NextMemberLevel":0,"NextLiveLinessCount":16000,
 * "NextName":"",
 * "NickName":"","Icon":""}]}
 */

public class MemberLevelResult {


    /**
     * result_code : 20000
     * result_info : [{"UID":3,"MemberLevel":6,"Name":"至尊法神","TotalLiveLiness":24280,"LiveLinessCount":0,"NextMemberLevel":0,"NextLiveLinessCount":16000,
     * "NextName":"",
     * "NickName":"","Icon":""}]
     */

    private int result_code;
    /**
     * Null until set; the sample holds one Info for the member with UID 3.
     */
    private ArrayList<Info> result_info;

    public MemberLevelResult() {
    }

    public MemberLevelResult(int result_code, ArrayList<Info> result_info) {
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
     * A non-static inner class, so each Info exists only alongside an enclosing MemberLevelResult.
     */
    public class Info {
        /**
         * UID : 3
         * MemberLevel : 6
         * Name : 至尊法神
         * TotalLiveLiness : 24280      星级积点
         * LiveLinessCount : 0
         * NextMemberLevel : 0
         * NextLiveLinessCount : 16000
         * NextName :
         * NickName :
         * Icon :
         */

        private int UID;
        private int MemberLevel;
        private String Name;
        /**
         * The point counts are ints, so values above 2147483647 cannot be held; the sample total
         * of 24280 is far below that limit.
         */
        private int TotalLiveLiness;
        private int LiveLinessCount;
        /**
         * In the sample NextMemberLevel is 0 and NextName is empty. The getters return these
         * unchanged, so display code must decide itself how to present such a record.
         */
        private int NextMemberLevel;
        /**
         * NextLiveLinessCount is stored, not computed from the total. In the sample it is 16000
         * while TotalLiveLiness is 24280, so subtracting the total from it gives 16000 - 24280 =
         * -8280, a negative value callers must be ready for.
         */
        private int NextLiveLinessCount;
        private String NextName;
        private String NickName;
        private String Icon;

        public Info() {
        }

        /**
         * All ten parameters are positional and follow field declaration order. Several adjacent
         * ones share the int type, as do the three trailing Strings, so swapping two of them
         * compiles without any error.
         */
        public Info(int UID, int memberLevel, String name, int totalLiveLiness, int liveLinessCount, int nextMemberLevel, int nextLiveLinessCount,
                    String nextName, String nickName, String icon) {
            this.UID = UID;
            MemberLevel = memberLevel;
            Name = name;
            TotalLiveLiness = totalLiveLiness;
            LiveLinessCount = liveLinessCount;
            NextMemberLevel = nextMemberLevel;
            NextLiveLinessCount = nextLiveLinessCount;
            NextName = nextName;
            NickName = nickName;
            Icon = icon;
        }

        public int getUID() {
            return UID;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }

        public int getMemberLevel() {
            return MemberLevel;
        }

        public void setMemberLevel(int memberLevel) {
            MemberLevel = memberLevel;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getTotalLiveLiness() {
            return TotalLiveLiness;
        }

        public void setTotalLiveLiness(int totalLiveLiness) {
            TotalLiveLiness = totalLiveLiness;
        }

        public int getLiveLinessCount() {
            return LiveLinessCount;
        }

        public void setLiveLinessCount(int liveLinessCount) {
            LiveLinessCount = liveLinessCount;
        }

        public int getNextMemberLevel() {
            return NextMemberLevel;
        }

        public void setNextMemberLevel(int nextMemberLevel) {
            NextMemberLevel = nextMemberLevel;
        }

        public int getNextLiveLinessCount() {
            return NextLiveLinessCount;
        }

        public void setNextLiveLinessCount(int nextLiveLinessCount) {
            NextLiveLinessCount = nextLiveLinessCount;
        }

        public String getNextName() {
            return NextName;
        }

        public void setNextName(String nextName) {
            NextName = nextName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String icon) {
            Icon = icon;
        }
    }
}
