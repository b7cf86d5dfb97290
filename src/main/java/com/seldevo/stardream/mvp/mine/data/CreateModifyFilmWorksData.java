package com.seldevo.stardream.mvp.mine.data;

/**
 * Reply to creating or modifying a film work.
 */
public class CreateModifyFilmWorksData {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
