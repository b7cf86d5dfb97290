package com.seldevo.stardream.mvp.dynamic.data;

/**
 * Reply to liking or unliking a comment of a dynamic.
 */
public class DynamicDetailCommentGiveData {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
