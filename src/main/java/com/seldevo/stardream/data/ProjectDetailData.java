/*
 * Holds the project detail reply as Gson reads it: each private field is filled from the JSON key
 * with the same name, and callers read values through getters only, since no setters exist. The
 * reply nests three levels: status and message at the top, then result with the project (data),
 * its role list (datas) and ifElection, then the project with its three lineup lists. A key
 * missing from the reply leaves its field null, so any list getter here can return null rather
 * than an empty list.
 */
package com.seldevo.stardream.data;

import java.util.List;

/**
 * Project detail reply: the column, its lineups and its roles.
 */
public class ProjectDetailData {

    /**
     * Reply status as text; the activities shown here compare such status fields against "1" with
     * equals, so it is never parsed as a number.
     */
    private String status;
    private String message;
    /**
     * Null when the reply carries no result object, and then getResult returns null as well.
     */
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
     * The project (data), its roles (datas) and whether enrolment is open.
     */
    public static class ResultBean {

        /**
         * The project column with its lineups; null if the key is absent.
         */
        private DataBean data;
        /**
         * The roles of the project, one DatasBean each; null rather than empty when the key is
         * absent.
         */
        private List<DatasBean> datas;
        /**
         * Kept as raw text; this class gives no meaning to any of its values.
         */
        private String ifElection;

        public DataBean getData() {
            return data;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public String getIfElection() {
            return ifElection;
        }

        /**
         * The project column with its lineups.
         */
        public static class DataBean {

            /**
             * All column fields are plain text exactly as sent, creationTime included, so no date
             * or number parsing happens here.
             */
            private String colName;
            private String colLogo;
            private String creationTime;
            private String colWriname;
            private String colType;
            private String colTakAddress;
            private String colExecutCompany;
            private String colMovieIntro;
            /**
             * Three separate lists with their own element types, because directors, stars and
             * teachers carry different fields; each is null on its own when its key is missing.
             */
            private List<DirectorLineupListBean> directorLineupList;
            private List<StarLineupListBean> starLineupList;
            private List<TeacherLineupListBean> teacherLineupList;

            public String getColName() {
                return colName;
            }

            public String getColLogo() {
                return colLogo;
            }

            public String getCreationTime() {
                return creationTime;
            }

            public String getColWriname() {
                return colWriname;
            }

            public String getColType() {
                return colType;
            }

            public String getColTakAddress() {
                return colTakAddress;
            }

            public String getColExecutCompany() {
                return colExecutCompany;
            }

            public String getColMovieIntro() {
                return colMovieIntro;
            }

            public List<DirectorLineupListBean> getDirectorLineupList() {
                return directorLineupList;
            }

            public List<StarLineupListBean> getStarLineupList() {
                return starLineupList;
            }

            public List<TeacherLineupListBean> getTeacherLineupList() {
                return teacherLineupList;
            }

            /**
             * One director.
             */
            public static class DirectorLineupListBean {

                /**
                 * Directors carry the fullest profile: synopsis, mainWorks and evaluate besides
                 * name and headUrl.
                 */
                private String name;
                private String headUrl;
                private String synopsis;
                private String mainWorks;
                private String evaluate;

                public String getName() {
                    return name;
                }

                public String getHeadUrl() {
                    return headUrl;
                }

                public String getSynopsis() {
                    return synopsis;
                }

                public String getMainWorks() {
                    return mainWorks;
                }

                public String getEvaluate() {
                    return evaluate;
                }
            }

            /**
             * One star.
             */
            public static class StarLineupListBean {

                /**
                 * Stars carry only a name and an avatar URL.
                 */
                private String name;
                private String headUrl;

                public String getName() {
                    return name;
                }

                public String getHeadUrl() {
                    return headUrl;
                }
            }

            /**
             * One star teacher.
             */
            public static class TeacherLineupListBean {

                /**
                 * Teachers carry the same five fields, under the same names, as a row of the star
                 * teacher list in PopularStarData.
                 */
                private String id;
                private String name;
                private String headUrl;
                private String topUrl;
                private String synopsis;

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

                public String getSynopsis() {
                    return synopsis;
                }
            }
        }

        /**
         * One role of the project.
         */
        public static class DatasBean {

            /**
             * Each role has its own recFigId and a colId, plus a name and an intro, all four as
             * text.
             */
            private String recFigId;
            private String colId;
            private String recFigName;
            private String recFigIntro;

            public String getRecFigId() {
                return recFigId;
            }

            public String getColId() {
                return colId;
            }

            public String getRecFigName() {
                return recFigName;
            }

            public String getRecFigIntro() {
                return recFigIntro;
            }
        }
    }
}
