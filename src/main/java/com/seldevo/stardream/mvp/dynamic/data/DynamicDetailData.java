/*
 * Holds the reply for one dynamic and its comments, filled by Gson and read through getters.
 * result splits into dynData, the dynamic with its images, counts and like state, and data, the
 * list of comments. Both inner beans have setters only for likeCount and likeState, so those two
 * values can be changed in place on the parsed objects while every other field stays as received.
 */
package com.seldevo.stardream.mvp.dynamic.data;

import java.util.List;

/**
 * Dynamic detail reply: the dynamic and its comments.
 */
public class DynamicDetailData {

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
     * The dynamic (dynData) and its comments (data).
     */
    public static class ResultBean {

        private DynDataBean dynData;
        /**
         * The comments, one DataBean each; null rather than empty when the key is absent.
         */
        private List<DataBean> data;

        public DynDataBean getDynData() {
            return dynData;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * The dynamic itself.
         */
        public static class DynDataBean {

            private String dynId;
            private String dynUid;
            private String nickName;
            private String headUrl;
            private String dynContent;
            private String dynCreateTime;
            private List<String> dynImgUrls;
            /**
             * likeCount is an int here while commentCount stays text; an absent count leaves 0.
             */
            private int likeCount;
            private String commentCount;
            /**
             * likeState defaults to 0 when the key is absent.
             */
            private int likeState;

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

            public List<String> getDynImgUrls() {
                return dynImgUrls;
            }

            public int getLikeCount() {
                return likeCount;
            }

            /**
             * Changes only the local object, e.g. a count of 5 set to 6 after a like; nothing is
             * sent from here.
             */
            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public String getCommentCount() {
                return commentCount;
            }

            public int getLikeState() {
                return likeState;
            }

            /**
             * Like setLikeCount, this changes only the parsed object.
             */
            public void setLikeState(int likeState) {
                this.likeState = likeState;
            }
        }

        /**
         * One comment.
         */
        public static class DataBean {

            /**
             * Each comment has its own comId and author comUid, with name, avatar URL, time and
             * text as strings.
             */
            private String comId;
            private String comUid;
            private String comPerName;
            private String comPerUrl;
            private String comTime;
            private String comContent;
            /**
             * Per-comment like count and state, both ints, both 0 when absent and both settable
             * like those of the dynamic.
             */
            private int likeCount;
            private int likeState;

            public String getComId() {
                return comId;
            }

            public String getComUid() {
                return comUid;
            }

            public String getComPerName() {
                return comPerName;
            }

            public String getComPerUrl() {
                return comPerUrl;
            }

            public String getComTime() {
                return comTime;
            }

            public String getComContent() {
                return comContent;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getLikeState() {
                return likeState;
            }

            public void setLikeState(int likeState) {
                this.likeState = likeState;
            }
        }
    }
}
