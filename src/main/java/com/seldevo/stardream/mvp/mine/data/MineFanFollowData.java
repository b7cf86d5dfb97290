/*
 * Holds the fans or follows reply. MineFansFollowActivity parses it with Gson, shows the result
 * list when status is "1" and otherwise shows message. Each entry describes one user by id,
 * nickname, avatar URL, label texts and counts.
 */
package com.seldevo.stardream.mvp.mine.data;

import java.util.List;

/**
 * Reply listing the user's fans or follows.
 */
public class MineFanFollowData {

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
     * MineFansFollowActivity keeps this very list as its row data.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One user of the list.
     */
    public static class ResultBean {

        private String userId;
        private String nickName;
        private String headUrl;
        /**
         * Labels arrive as plain strings, one per label.
         */
        private List<String> labelContentS;
        private String followNum;
        private String fansNum;
        /**
         * ifConcern is the only numeric field of an entry; the two counts above arrive as strings.
         */
        private int ifConcern;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public List<String> getLabelContentS() {
            return labelContentS;
        }

        public String getFollowNum() {
            return followNum;
        }

        public String getFansNum() {
            return fansNum;
        }

        public int getIfConcern() {
            return ifConcern;
        }
    }
}
