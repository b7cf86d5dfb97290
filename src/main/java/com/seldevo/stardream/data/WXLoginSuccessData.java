package com.seldevo.stardream.data;

import com.seldevo.stardream.mvp.login.data.LoginData;

/**
 * The same WeChat login reply read when a phone is bound: result.result is the user.
 */
public class WXLoginSuccessData {

    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The outer result object.
     */
    public static class ResultBean {

        private UserBean result;

        public UserBean getResult() {
            return result;
        }

        /**
         * The logged-in user's profile and token, as the login reply has it.
         */
        public static class UserBean extends LoginData.ResultBean {
        }
    }
}
