/*
 * Holds the reply listing a user's dynamics for the info tab. Its fields are filled only by
 * reflection, since there are no setters. Unlike UserDynamicData, each item carries the author's
 * nickName and headUrl but no dynId and no like state.
 */
package com.seldevo.stardream.mvp.user.data;

import java.util.List;

/**
 * Reply listing a user's dynamics for the info tab.
 */
public class UserInfoDynamicData {

    private String status;
    private String message;
    /**
     * Null when the reply has no list, so check it before iterating.
     */
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One dynamic.
     */
    public static class ResultBean {

        private String nickName;
        private String headUrl;
        private String dynContent;
        private String dynCreateTime;
        /**
         * Counts are strings, so parse them before doing any arithmetic.
         */
        private String commentCount;
        private String likeCount;
        /**
         * Null when the dynamic has no pictures.
         */
        private List<String> dynImgUrls;

        public String getNickName() {
            return nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getDynContent() {
            return dynContent;
        }

        public String getDynCreateTime() {
            return dynCreateTime;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public List<String> getDynImgUrls() {
            return dynImgUrls;
        }
    }
}
