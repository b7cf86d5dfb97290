package com.seldevo.stardream.mvp.project.data;

/**
 * Reply to liking or unliking a comment of a work.
 */
public class WorksPlayGiveData {

    private String status;

    public String getStatus() {
        return status;
    }
}
