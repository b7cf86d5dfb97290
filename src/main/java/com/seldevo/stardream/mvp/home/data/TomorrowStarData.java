/*
 * Holds one page of the "next star" list as Gson reads it; unlike PopularStarData, result is the
 * list itself, with no rows wrapper. Each candidate has an id, a name, a picture, vote and fan
 * counts as text, and a list of label strings.
 */
package com.seldevo.stardream.mvp.home.data;

import java.util.List;

/**
 * One page of the "next star" list.
 */
public class TomorrowStarData {

    private String status;
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One candidate.
     */
    public static class ResultBean {

        private String uId;
        private String nickName;
        private String highPicture;
        private String voteNum;
        private String fansNum;
        /**
         * Label texts of the candidate; null when the key is absent.
         */
        private List<String> label;

        public String getUId() {
            return uId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHighPicture() {
            return highPicture;
        }

        public String getVoteNum() {
            return voteNum;
        }

        public String getFansNum() {
            return fansNum;
        }

        public List<String> getLabel() {
            return label;
        }
    }
}
