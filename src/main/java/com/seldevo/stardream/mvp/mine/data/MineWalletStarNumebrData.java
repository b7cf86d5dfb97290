/*
 * Holds the balance reply: a status and a nested object whose starMoney holds the star coin
 * balance as text, not as a number.
 */
package com.seldevo.stardream.mvp.mine.data;

/**
 * Reply with the user's star coin balance.
 */
public class MineWalletStarNumebrData {

    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The balance.
     */
    public static class ResultBean {

        private String starMoney;

        public String getStarMoney() {
            return starMoney;
        }
    }
}
