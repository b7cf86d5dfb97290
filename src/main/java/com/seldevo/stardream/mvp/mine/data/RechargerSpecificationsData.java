package com.seldevo.stardream.mvp.mine.data;

import java.util.List;

/**
 * Reply listing the recharge options.
 */
public class RechargerSpecificationsData {

    private String status;
    private String message;
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One option: the price (money) and the star coins it buys (starNote).
     */
    public static class ResultBean {

        private String money;
        private String starNote;

        public String getMoney() {
            return money;
        }

        public String getStarNote() {
            return starNote;
        }
    }
}
