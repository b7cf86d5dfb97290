/*
 * Holds a list reply: a status, a message and the user's film works. Each work carries its ids,
 * names, a creation time and an image, all as strings, and only getters are provided.
 */
package com.seldevo.stardream.mvp.mine.data;

import java.util.List;

/**
 * Reply listing the user's film works.
 */
public class FilmWorksListData {

    private String status;
    private String message;
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The list object itself is returned, not a copy, so changes a caller makes to it show through
     * this object.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One film work.
     */
    public static class ResultBean {

        private String phoId;
        /**
         * Each work carries its own userId besides its phoId.
         */
        private String userId;
        private String phoName;
        private String phoRoleName;
        private String directorName;
        private String cerationTime;
        private String userVideosImg;

        public String getPhoId() {
            return phoId;
        }

        public String getUserId() {
            return userId;
        }

        public String getPhoName() {
            return phoName;
        }

        public String getPhoRoleName() {
            return phoRoleName;
        }

        public String getDirectorName() {
            return directorName;
        }

        public String getCerationTime() {
            return cerationTime;
        }

        public String getUserVideosImg() {
            return userVideosImg;
        }
    }
}
