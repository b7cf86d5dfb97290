/*
 * Gson target for a star teacher's page. The reply holds a status and one ResultBean with the
 * teacher's name, top image address, experience and synopsis text. It also holds two lists:
 * representative works, each a name and an image address, and project columns, each an id, a name
 * and a logo address. The nested classes are static, so Gson can build them without an outer
 * instance.
 */
package com.seldevo.stardream.mvp.starteacher.bean;

import java.util.List;

/**
 * Reply with one star teacher's page.
 */
public class StarTeacherData {

    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The teacher, the works and the projects.
     */
    public static class ResultBean {

        private String name;
        private String topUrl;
        private String experience;
        private String synopsis;
        /**
         * Either list stays null when its key is missing from the reply, since Gson leaves absent
         * fields at their default.
         */
        private List<AppTeacherRepresentativeWorksListBean> appTeacherRepresentativeWorksList;
        private List<AppProjectColumnListBean> appProjectColumnList;

        public String getName() {
            return name;
        }

        public String getTopUrl() {
            return topUrl;
        }

        public String getExperience() {
            return experience;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public List<AppTeacherRepresentativeWorksListBean> getAppTeacherRepresentativeWorksList() {
            return appTeacherRepresentativeWorksList;
        }

        public List<AppProjectColumnListBean> getAppProjectColumnList() {
            return appProjectColumnList;
        }

        /**
         * One representative work.
         */
        public static class AppTeacherRepresentativeWorksListBean {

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
         * One project the teacher takes part in.
         */
        public static class AppProjectColumnListBean {

            private String colId;
            private String colName;
            /**
             * colLogo here and collogo in WorksPlayData differ in spelling; each must match its
             * own JSON key.
             */
            private String colLogo;

            public String getColId() {
                return colId;
            }

            public String getColName() {
                return colName;
            }

            public String getColLogo() {
                return colLogo;
            }
        }
    }
}
