/*
 * Gson target for the reply to a report: just a status and a message.
 */
package com.seldevo.stardream.mvp.report.data;

/**
 * Reply to a report.
 */
public class ReportData {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
