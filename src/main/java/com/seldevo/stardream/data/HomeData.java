/*
 * Holds the home page reply as plain fields with getters only: a status string and a result with
 * four lists. Nothing in the class sets a field, so each one stays null unless it is filled
 * reflectively, as a JSON mapper does. A section missing from the reply therefore reads as null,
 * not as an empty list. The nested classes give the element type of each list.
 */
package com.seldevo.stardream.data;

import java.util.List;

/**
 * Home page reply: banners, project columns, next stars and star teachers.
 */
public class HomeData {

    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The four home page sections.
     */
    public static class ResultBean {

        /**
         * Banners, in the order of the reply.
         */
        private List<HomePageDataBean> homePageData;
        private List<ProColumDataBean> proColumData;
        private List<NextBigDataBean> nextBigData;
        private List<StarTeacherDataBean> starTeacherData;

        public List<HomePageDataBean> getHomePageData() {
            return homePageData;
        }

        public List<ProColumDataBean> getProColumData() {
            return proColumData;
        }

        public List<NextBigDataBean> getNextBigData() {
            return nextBigData;
        }

        public List<StarTeacherDataBean> getStarTeacherData() {
            return starTeacherData;
        }

        /**
         * One banner; type 1, 2 or 3 says what content holds.
         */
        public static class HomePageDataBean {

            /**
             * An int, so a banner without a type reads 0, which matches none of 1, 2 or 3.
             */
            private int type;
            private String content;
            private String picUrl;

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }

        /**
         * One candidate of the "next star" list.
         */
        public static class NextBigDataBean {

            private String uId;
            private String nickName;
            /**
             * Votes are text, so ranking or summing them needs parsing first, for example "12" to
             * 12.
             */
            private String vote;
            private String elePlotWidePictureUrl;

            public String getUId() {
                return uId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getVote() {
                return vote;
            }

            public String getElePlotWidePictureUrl() {
                return elePlotWidePictureUrl;
            }
        }

        /**
         * One project column.
         */
        public static class ProColumDataBean {

            private String colId;
            private String collogo;
            private String colName;
            private String colFilmCompany;
            private String colInveCompany;
            private String colMovieIntro;
            /**
             * Holds only the directors' names, and may be null if the reply leaves it out.
             */
            private List<DirectorLineupListBean> directorLineupList;

            public String getColId() {
                return colId;
            }

            public String getCollogo() {
                return collogo;
            }

            public String getColName() {
                return colName;
            }

            public String getColFilmCompany() {
                return colFilmCompany;
            }

            public String getColInveCompany() {
                return colInveCompany;
            }

            public String getColMovieIntro() {
                return colMovieIntro;
            }

            public List<DirectorLineupListBean> getDirectorLineupList() {
                return directorLineupList;
            }

            /**
             * One director of the column.
             */
            public static class DirectorLineupListBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        /**
         * One star teacher.
         */
        public static class StarTeacherDataBean {

            private String id;
            private String name;
            /**
             * Head and top picture URLs, exactly as the reply gives them.
             */
            private String headUrl;
            private String topUrl;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getTopUrl() {
                return topUrl;
            }
        }
    }
}
