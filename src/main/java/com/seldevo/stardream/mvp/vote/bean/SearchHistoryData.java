/*
 * Holds one search history entry as a single text value, and implements Serializable so Java
 * serialization can carry it.
 */
package com.seldevo.stardream.mvp.vote.bean;

import java.io.Serializable;

public class SearchHistoryData implements Serializable{
    private String historySearchContent;

    public String getHistorySearchContent() {
        return historySearchContent;
    }

    public void setHistorySearchContent(String historySearchContent) {
        this.historySearchContent = historySearchContent;
    }
}
