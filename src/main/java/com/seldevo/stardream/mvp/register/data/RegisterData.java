/*
 * Gson target for the reply to registering: just a status and a message.
 */
package com.seldevo.stardream.mvp.register.data;

/**
 * Reply to registering.
 */
public class RegisterData {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
