package com.seldevo.stardream.mvp.mine.data;

/**
 * Reply to saving the user's labels.
 */
public class LabelModifyData {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
