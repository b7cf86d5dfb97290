/*
 * Gson target for the plot segment reply: a status string and a list of segments, each with an id,
 * a name and content text. Unlike most replies here, it has no message field.
 */
package com.seldevo.stardream.mvp.project.data;

import java.util.List;

/**
 * Reply listing the plot segments of a role.
 */
public class BridgeSecTionData {

    private String status;
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One plot segment.
     */
    public static class ResultBean {

        private String ploId;
        private String ploName;
        private String ploContent;

        public String getPloId() {
            return ploId;
        }

        public String getPloName() {
            return ploName;
        }

        public String getPloContent() {
            return ploContent;
        }
    }
}
