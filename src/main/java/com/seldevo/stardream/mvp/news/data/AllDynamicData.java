/*
 * Gson target for the reply that lists dynamics: a status and a message string plus a list of
 * ResultBean entries. Each entry holds one post's author, text, creation time, image addresses,
 * comment count and like data. Only likeState and likeCount have setters, so a screen can change
 * those two on an item it already holds without parsing a new reply.
 */
package com.seldevo.stardream.mvp.news.data;

import java.util.List;

/**
 * Reply listing all users' dynamics.
 */
public class AllDynamicData {

    private String status;
    private String message;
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

        private String dynId;
        private String dynUid;
        private String nickName;
        private String headUrl;
        private String dynContent;
        private String dynCreateTime;
        /**
         * The comment count arrives as a string while likeCount is an int, so the two need
         * different handling when shown or changed.
         */
        private String commentCount;
        private int likeCount;
        private int likeState;
        private List<String> dynImgUrls;

        public String getDynId() {
            return dynId;
        }

        public String getDynUid() {
            return dynUid;
        }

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

        public int getLikeCount() {
            return likeCount;
        }

        public int getLikeState() {
            return likeState;
        }

        /**
         * Pair this with setLikeCount when an item's like changes, so the shown state and count
         * stay in step.
         */
        public void setLikeState(int likeState) {
            this.likeState = likeState;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public List<String> getDynImgUrls() {
            return dynImgUrls;
        }
    }
}
