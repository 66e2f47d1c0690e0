/*
 * Models the reply that reports a member's message-receive settings: an integer result_code and a
 * list of Info records. Each record holds three int flags, IsCloseMsg, IsCloseSound and
 * IsCloseShock. Nothing here converts the flags or checks their range.
 */
package com.welvivik.administrator.gamepaynew.internet.manager.mine;

import java.util.ArrayList;

/**
 * 加勒管家-获取用户的消息接收状态
 *
 * {"result_code":20000,"result_info":[{"IsCloseMsg":1,"IsCloseSound":1,"IsCloseShock":1}]}
 */

public class MessageReceiveState {


    /**
     * result_code : 20000
     * result_info : [{"IsCloseMsg":1,"IsCloseSound":1,"IsCloseShock":1}]
     */

    private int result_code;
    /**
     * Null until set; the sample carries one element holding all three flags.
     */
    private ArrayList<Info> result_info;

    public MessageReceiveState() {
    }

    public MessageReceiveState(int result_code, ArrayList<Info> result_info) {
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

    public class Info {
        /**
         * IsCloseMsg : 1
         * IsCloseSound : 1
         * IsCloseShock : 1
         */

        private int IsCloseMsg;
        private int IsCloseSound;
        private int IsCloseShock;

        public Info() {
        }

        /**
         * The argument order is message, sound, shock. All three are int, so passing them in the
         * wrong order still compiles and silently mixes up the settings.
         */
        public Info(int isCloseMsg, int isCloseSound, int isCloseShock) {
            IsCloseMsg = isCloseMsg;
            IsCloseSound = isCloseSound;
            IsCloseShock = isCloseShock;
        }

        public int getIsCloseMsg() {
            return IsCloseMsg;
        }

        public void setIsCloseMsg(int isCloseMsg) {
            IsCloseMsg = isCloseMsg;
        }

        public int getIsCloseSound() {
            return IsCloseSound;
        }

        public void setIsCloseSound(int isCloseSound) {
            IsCloseSound = isCloseSound;
        }

        public int getIsCloseShock() {
            return IsCloseShock;
        }

        public void setIsCloseShock(int isCloseShock) {
            IsCloseShock = isCloseShock;
        }
    }
}
