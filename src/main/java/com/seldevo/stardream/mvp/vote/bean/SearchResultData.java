/*
 * Models a search response: a status and a message string plus a list of ResultBean rows. Each row
 * describes one entry with its ids, text, media URLs, author names, vote count and creation date.
 * The outer class and the nested row class only hold values through getter and setter pairs, so
 * any check of status or of a null result list is left to the code that reads them. Every row
 * field is a String except the vote count, which is an int and so reads 0 when never set.
 */
package com.seldevo.stardream.mvp.vote.bean;

import java.util.List;

public class SearchResultData {

    private String message;
    private String status;
    /**
     * Stays null until setResult is called; getResult returns this same list reference, so a
     * caller's changes to it show up here.
     */
    private List<ResultBean> result;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested class, so rows can be created without an outer SearchResultData instance; it
     * differs from VoteListData.ResultBean by carrying colId and by typing every text field as
     * String.
     */
    public static class ResultBean {

        private String colId;

        private String eleId;
        private String ploId;
        private String ploName;
        private String eleContent;
        private String elePlotVideoUrl;
        private String elePlotHighPictureUrl;
        private String elePlotWidePictureUrl;
        private String nickName;
        private String labelContent;
        private String colName;
        private String uId;
        /**
         * Vote count; because the field itself is named getVotes, its accessors come out as
         * getGetVotes and setGetVotes.
         */
        private int getVotes;
        private String realName;
        private String createDate;

        public String getEleId() {
            return eleId;
        }

        public void setEleId(String eleId) {
            this.eleId = eleId;
        }

        public String getColId() {
            return colId;
        }

        public void setColId(String colId) {
            this.colId = colId;
        }

        public String getPloId() {
            return ploId;
        }

        public void setPloId(String ploId) {
            this.ploId = ploId;
        }

        public String getPloName() {
            return ploName;
        }

        public void setPloName(String ploName) {
            this.ploName = ploName;
        }

        public String getEleContent() {
            return eleContent;
        }

        public void setEleContent(String eleContent) {
            this.eleContent = eleContent;
        }

        public String getElePlotVideoUrl() {
            return elePlotVideoUrl;
        }

        public void setElePlotVideoUrl(String elePlotVideoUrl) {
            this.elePlotVideoUrl = elePlotVideoUrl;
        }

        public String getElePlotHighPictureUrl() {
            return elePlotHighPictureUrl;
        }

        public void setElePlotHighPictureUrl(String elePlotHighPictureUrl) {
            this.elePlotHighPictureUrl = elePlotHighPictureUrl;
        }

        public String getElePlotWidePictureUrl() {
            return elePlotWidePictureUrl;
        }

        public void setElePlotWidePictureUrl(String elePlotWidePictureUrl) {
            this.elePlotWidePictureUrl = elePlotWidePictureUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getLabelContent() {
            return labelContent;
        }

        public void setLabelContent(String labelContent) {
            this.labelContent = labelContent;
        }

        public String getColName() {
            return colName;
        }

        public void setColName(String colName) {
            this.colName = colName;
        }

        public String getUId() {
            return uId;
        }

        public void setUId(String uId) {
            this.uId = uId;
        }

        public int getGetVotes() {
            return getVotes;
        }

        public void setGetVotes(int getVotes) {
            this.getVotes = getVotes;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        /**
         * The creation date is kept as a plain String, with no parsing into a date type here.
         */
        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
