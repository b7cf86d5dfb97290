/*
 * Gson target for the reply describing one enrolment work. The top level holds a status and a
 * single ResultBean object, not a list. That bean holds voteData, with the performer, their follow
 * counts, the project, the plot and the video address, plus eleComDatas, the list of comments.
 * Gson fills every field from the JSON key with the same name, and no class here has a setter, so
 * screens read this tree but never change it.
 */
package com.seldevo.stardream.mvp.project.data;

import java.util.List;

/**
 * Reply with one enrolment work: its vote data and its comments.
 */
public class WorksPlayData {

    private String status;
    /**
     * A single object here, unlike the list replies, so a reply whose result is an array fails to
     * parse into this shape.
     */
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The work (voteData) and its comments (eleComDatas).
     */
    public static class ResultBean {

        /**
         * Stays null if the reply lacks the key, since Gson leaves absent fields at their default.
         */
        private VoteDataBean voteData;
        private List<EleComDatasBean> eleComDatas;

        public VoteDataBean getVoteData() {
            return voteData;
        }

        public List<EleComDatasBean> getEleComDatas() {
            return eleComDatas;
        }

        /**
         * The work, its author and its project.
         */
        public static class VoteDataBean {

            private String uId;
            private String eId;
            private String pId;
            private String nickName;
            private String headUrl;
            /**
             * fansNum, followNum and getVotes come as strings, not numbers, so any arithmetic on
             * them needs parsing first.
             */
            private String fansNum;
            private String followNum;
            private String getVotes;
            /**
             * ifConcern is an int flag, while the counts beside it are strings.
             */
            private int ifConcern;
            private String recFigName;
            private String colName;
            private String colDirname;
            private String colFilmCompany;
            /**
             * Spelled collogo, unlike colLogo in StarTeacherData; Gson matches the key exactly, so
             * each spelling must follow its own reply.
             */
            private String collogo;
            private String ploName;
            private String ploContent;
            /**
             * eleContent and elePlotVideoUrl describe the work itself, while ploName and
             * ploContent describe the plot it was made for.
             */
            private String eleContent;
            private String elePlotVideoUrl;

            public String getUId() {
                return uId;
            }

            public String getEId() {
                return eId;
            }

            public String getPId() {
                return pId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getFansNum() {
                return fansNum;
            }

            public String getFollowNum() {
                return followNum;
            }

            public String getGetVotes() {
                return getVotes;
            }

            public int getIfConcern() {
                return ifConcern;
            }

            public String getRecFigName() {
                return recFigName;
            }

            public String getColName() {
                return colName;
            }

            public String getColDirname() {
                return colDirname;
            }

            public String getColFilmCompany() {
                return colFilmCompany;
            }

            public String getCollogo() {
                return collogo;
            }

            public String getPloName() {
                return ploName;
            }

            public String getPloContent() {
                return ploContent;
            }

            public String getEleContent() {
                return eleContent;
            }

            public String getElePlotVideoUrl() {
                return elePlotVideoUrl;
            }
        }

        /**
         * One comment.
         */
        public static class EleComDatasBean {

            private String eId;
            private String uId;
            private String nickName;
            private String headUrl;
            private String comContent;
            private String creationTime;
            /**
             * Each comment carries its own like state as an int, with no setter here.
             */
            private int likeState;

            public String getEId() {
                return eId;
            }

            public String getUId() {
                return uId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getComContent() {
                return comContent;
            }

            public String getCreationTime() {
                return creationTime;
            }

            public int getLikeState() {
                return likeState;
            }
        }
    }
}
