package com.seldevo.stardream.mvp.register.data;

/**
 * Reply to sending an SMS code.
 */
public class RegisterCodeData {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
