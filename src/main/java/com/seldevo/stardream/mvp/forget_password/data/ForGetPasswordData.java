/*
 * Holds the status and message of the password reset reply, filled by Gson and read through the
 * two getters.
 */
package com.seldevo.stardream.mvp.forget_password.data;

/**
 * Reply to resetting the password.
 */
public class ForGetPasswordData {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
