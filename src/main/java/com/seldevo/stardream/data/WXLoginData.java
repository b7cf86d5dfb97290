package com.seldevo.stardream.data;

/**
 * Reply to a WeChat login code: whether a phone number is bound yet.
 */
public class WXLoginData {

    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * stateType "0" means no phone is bound; openid and wxaccesstoken go to the binding screen.
     */
    public static class ResultBean {

        private String stateType;
        private String openid;
        private String wxaccesstoken;

        public String getStateType() {
            return stateType;
        }

        public String getOpenid() {
            return openid;
        }

        public String getWxaccesstoken() {
            return wxaccesstoken;
        }
    }
}
