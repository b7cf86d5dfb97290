package com.seldevo.stardream.mvp.vote.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply with the filters of the vote list.
 */
public class VoteScreenData {

    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The sort, type and spec options; empty lists until a reply fills them.
     */
    public static class ResultBean {

        private List<SortsBean> sorts = new ArrayList<>();
        private List<TypeBean> type = new ArrayList<>();
        private List<SpecBean> spec = new ArrayList<>();

        public List<SortsBean> getSorts() {
            return sorts;
        }

        public List<TypeBean> getType() {
            return type;
        }

        public List<SpecBean> getSpec() {
            return spec;
        }

        /**
         * One sort option.
         */
        public static class SortsBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * One type option.
         */
        public static class TypeBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * One spec option.
         */
        public static class SpecBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
