/*
 * Holds the reply to a profile save: status, message and the profile as it stands after the
 * change. The profile has the same fields as MineInfoData's, but the two counts are typed
 * differently.
 */
package com.seldevo.stardream.mvp.mine.data;

import java.util.List;

/**
 * Reply to saving the personal data: the updated profile.
 */
public class ModifyPersonalData {

    private String status;
    private String message;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The updated profile.
     */
    public static class ResultBean {

        private String userId;
        private String nickName;
        private String headUrl;
        private String backPict;
        /**
         * Labels are plain strings, one per label.
         */
        private List<String> labelContentS;
        /**
         * These counts are ints, while MineInfoData holds them as strings; an int field that is
         * never set stays 0 rather than null.
         */
        private int followNum;
        private int fansNum;
        private String realname;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getBackPict() {
            return backPict;
        }

        public List<String> getLabelContentS() {
            return labelContentS;
        }

        public int getFollowNum() {
            return followNum;
        }

        public int getFansNum() {
            return fansNum;
        }

        public String getRealname() {
            return realname;
        }
    }
}
