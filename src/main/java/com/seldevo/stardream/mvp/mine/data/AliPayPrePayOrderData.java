package com.seldevo.stardream.mvp.mine.data;

/**
 * Reply to an Alipay recharge order: result is the signed order string.
 */
public class AliPayPrePayOrderData {

    private String status;
    private String message;
    private String result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
