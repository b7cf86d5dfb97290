/*
 * Holds the profile reply: a status and one profile object, not a list. There is no message field,
 * so a failed reply yields only its status. The profile carries the id, nickname, avatar and
 * background images, labels, the two counts and the real name.
 */
package com.seldevo.stardream.mvp.mine.data;

import java.util.List;

/**
 * Reply with the logged-in user's own profile.
 */
public class MineInfoData {

    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The user's profile.
     */
    public static class ResultBean {

        private String userId;
        private String nickName;
        private String headUrl;
        private String backPict;
        private List<String> labelContentS;
        /**
         * Both counts are strings here but ints in ModifyPersonalData's profile, so moving values
         * between the two classes needs a conversion.
         */
        private String fansNum;
        private String followNum;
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

        public String getFansNum() {
            return fansNum;
        }

        public String getFollowNum() {
            return followNum;
        }

        public String getRealname() {
            return realname;
        }
    }
}
