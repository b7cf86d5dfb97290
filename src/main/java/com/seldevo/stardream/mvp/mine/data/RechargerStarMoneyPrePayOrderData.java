/*
 * Holds the recharge order reply: a status, a message and, two levels down, the fields of a
 * payment request. Callers reach them through getResult().getWxAppparameters(), so a reply without
 * result or without wxAppparameters gives null at that step.
 */
package com.seldevo.stardream.mvp.mine.data;

/**
 * Reply to a WeChat recharge order.
 */
public class RechargerStarMoneyPrePayOrderData {

    private String status;
    private String message;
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
     * The order: the parameters of the WeChat PayReq.
     */
    public static class ResultBean {

        private WxAppparametersBean wxAppparameters;

        public WxAppparametersBean getWxAppparameters() {
            return wxAppparameters;
        }

        /**
         * The fields of a WeChat PayReq; packageX is its packageValue.
         */
        public static class WxAppparametersBean {

            /**
             * All seven values, the timestamp included, are held as strings.
             */
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            /**
             * The name cannot be package, which Java reserves; nothing in this class renames it,
             * so a mapping by field name fills it only from a key spelled packageX.
             */
            private String packageX;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
