package com.seldevo.stardream.mvp.mine.data;

/**
 * Reply to the real-name certification request.
 */
public class RealNameData {

    private String status;

    public String getStatus() {
        return status;
    }
}
