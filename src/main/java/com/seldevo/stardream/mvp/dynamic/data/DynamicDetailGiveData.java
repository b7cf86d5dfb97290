package com.seldevo.stardream.mvp.dynamic.data;

/**
 * Reply to liking or unliking a dynamic.
 */
public class DynamicDetailGiveData {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
