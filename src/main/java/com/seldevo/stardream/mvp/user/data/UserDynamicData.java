/*
 * Holds the reply listing another user's dynamics. The class has no setters or constructor, so its
 * fields are filled only by reflection, as a JSON parser does. Callers read the list through
 * getResult. Each item keeps its counts as strings but its like state as an int.
 */
package com.seldevo.stardream.mvp.user.data;

import java.util.List;

/**
 * Reply listing another user's dynamics.
 */
public class UserDynamicData {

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

        private String dynId;
        private String dynContent;
        private String dynCreateTime;
        private String commentCount;
        private String likeCount;
        /**
         * The only int in the item, so it reads 0 when the reply leaves it out.
         */
        private int likeState;
        /**
         * Null, not empty, when the dynamic has no pictures.
         */
        private List<String> dynImgUrls;

        public String getDynId() {
            return dynId;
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

        public int getLikeState() {
            return likeState;
        }

        public List<String> getDynImgUrls() {
            return dynImgUrls;
        }
    }
}
