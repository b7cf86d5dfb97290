package com.seldevo.stardream.mvp.mine.data;

/**
 * Reply to deleting a film work.
 */
public class DeleteItemData {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
