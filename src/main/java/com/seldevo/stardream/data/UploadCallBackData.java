package com.seldevo.stardream.data;

/**
 * Reply to an upload (enrolment, dynamic, comment).
 */
public class UploadCallBackData {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
