/*
 * Wraps the map returned by PayTask.payV2, copying its two entries into fields once, at
 * construction.
 */
package com.seldevo.stardream.mvp.mine.data;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2; resultStatus "9000" means paid.
 */
public class AliPayResultData {

    private String resultStatus;
    private String result;

    public AliPayResultData(Map<String, String> rawResult) {
        // A key missing from the map leaves its field null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
