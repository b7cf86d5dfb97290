// Stand-in for the Alipay SDK's billing (com.alipay.sdk.app.PayTask, alipaysdk-android): it answers unpaid.
// The real SDK cannot pay here (no Alipay app) and its payV2 reaches out to Alipay's servers, so this one
// calls nothing and answers every order with resultStatus "6001" (cancelled), an empty result and a memo,
// in the shape of the real payV2 map. No setting, date or call of the app makes it answer paid; the
// private field below is only ever changed by a test, through reflection, to check the caller's branches.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Answers the order unpaid, as Alipay does when the payment is not made. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
