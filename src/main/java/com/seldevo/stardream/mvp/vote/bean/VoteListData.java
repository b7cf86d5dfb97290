/*
 * Models a vote list response with the same outer shape as SearchResultData: status, message and a
 * list of ResultBean rows. Each row carries ids, names, picture URLs and a vote count, but several
 * fields are typed Object rather than String. Whatever is stored there keeps its runtime type, so
 * a reader must check or cast it before using it as text. The classes only hold values through
 * getters and setters, and no checking or conversion happens here.
 */
package com.seldevo.stardream.mvp.vote.bean;

import java.util.List;

public class VoteListData {

    private String status;
    private String message;
    /**
     * Null until setResult runs, so code reading getResult has to allow for that before iterating.
     */
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Row type for this list; unlike SearchResultData.ResultBean it has no colId, and ploName,
     * eleContent, elePlotVideoUrl, labelContent and createDate are Object.
     */
    public static class ResultBean {

        private String eleId;
        private String ploId;
        private Object ploName;
        private Object eleContent;
        private Object elePlotVideoUrl;
        private String elePlotHighPictureUrl;
        private String elePlotWidePictureUrl;
        private String nickName;
        private Object labelContent;
        private String colName;
        private String uId;
        /**
         * An int, so a row whose count was never set reports 0; the field name yields the
         * getGetVotes and setGetVotes accessors.
         */
        private int getVotes;
        private String realName;
        private Object createDate;

        public String getEleId() {
            return eleId;
        }

        public void setEleId(String eleId) {
            this.eleId = eleId;
        }

        public String getPloId() {
            return ploId;
        }

        public void setPloId(String ploId) {
            this.ploId = ploId;
        }

        /**
         * Returns Object, so showing it as text needs a null check and a cast or a toString call.
         */
        public Object getPloName() {
            return ploName;
        }

        public void setPloName(Object ploName) {
            this.ploName = ploName;
        }

        public Object getEleContent() {
            return eleContent;
        }

        public void setEleContent(Object eleContent) {
            this.eleContent = eleContent;
        }

        public Object getElePlotVideoUrl() {
            return elePlotVideoUrl;
        }

        public void setElePlotVideoUrl(Object elePlotVideoUrl) {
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

        public Object getLabelContent() {
            return labelContent;
        }

        public void setLabelContent(Object labelContent) {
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

        public Object getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }
    }
}
