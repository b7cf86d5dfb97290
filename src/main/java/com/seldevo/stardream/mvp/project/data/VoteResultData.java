/*
 * Gson target for the reply to casting a vote: just a status and a message.
 */
package com.seldevo.stardream.mvp.project.data;

/**
 * Reply to a vote.
 */
public class VoteResultData {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
