package com.seldevo.stardream.data;

import java.util.List;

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
         * The logged-in user's profile and token.
         */
        public static class UserBean {

            private String accessToken;
            private String userId;
            private String nickName;
            private String fansNum;
            private String followNum;
            private String headUrl;
            private String backPict;
            private List<String> labelContentS;
            private String certification;
            private String realname;

            public String getAccessToken() {
                return accessToken;
            }

            public String getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getFansNum() {
                return fansNum;
            }

            public String getFollowNum() {
                return followNum;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getBackPict() {
                return backPict;
            }

            public List<String> getLabelContentS() {
                return labelContentS;
            }

            public String getCertification() {
                return certification;
            }

            public String getRealname() {
                return realname;
            }
        }
    }
}
