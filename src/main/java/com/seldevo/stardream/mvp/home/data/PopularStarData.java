/*
 * Holds one page of the star teacher list as Gson reads it: a status, and a result object whose
 * rows list carries one entry per teacher. Each row has an id, a name, two image URLs and a
 * synopsis, all as text, and no setters exist.
 */
package com.seldevo.stardream.mvp.home.data;

import java.util.List;

/**
 * One page of the star teacher list.
 */
public class PopularStarData {

    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The page rows.
     */
    public static class ResultBean {

        /**
         * Null if the reply has no rows key, not an empty list.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One star teacher.
         */
        public static class RowsBean {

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
}
