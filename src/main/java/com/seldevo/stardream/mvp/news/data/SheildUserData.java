/*
 * Gson target for the reply to a shield-user request, carrying only a status and a message.
 */
package com.seldevo.stardream.mvp.news.data;

/**
 * Reply to shielding a user.
 */
public class SheildUserData {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
