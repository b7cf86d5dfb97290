package com.seldevo.stardream.mvp.project.data;

/**
 * Reply to following or unfollowing the author of a work.
 */
public class WorksPlayFollowData {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
