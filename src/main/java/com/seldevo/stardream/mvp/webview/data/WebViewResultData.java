package com.seldevo.stardream.mvp.webview.data;

/**
 * Reply with a web page's content: result is its URL or HTML.
 */
public class WebViewResultData {

    private String status;
    private String result;

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
