/*
 * Models a reply with a status string, a message string and a list of ResultBean records. Each
 * record carries the same col fields, creation fields, colPassed and recFigName as
 * JoinPerFormWorksData.ResultBean, plus eId, ploId, uId and an int vote count. The classes only
 * store and return values through getters and setters, and nothing is validated, copied or
 * computed, so every field reads null or 0 until its setter runs. Callers that handle both record
 * types must treat them as separate classes, since neither extends the other.
 */
package com.seldevo.stardream.mvp.user.data;

import java.util.List;

public class UserCampaignData {

    private String status;
    private String message;
    /**
     * Null until setResult runs; the setter keeps the caller's list reference, so later changes to
     * that list show up here.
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
     * Static nested record for one entry of the result list; it can be built without an outer
     * UserCampaignData instance.
     */
    public static class ResultBean {

        /**
         * The three identifiers stay Strings with no format checks, so any value, null included,
         * is kept exactly as given.
         */
        private String eId;
        private String ploId;
        private String uId;
        /**
         * The field name itself begins with get, which is why its accessors are getGetVotes and
         * setGetVotes; as an int it reads 0 until set.
         */
        private int getVotes;
        private String colId;
        private String colLogo;
        private String colName;
        private String colDirname;
        private String colWriname;
        private String colType;
        private String colTakAddress;
        private String colFilmCompany;
        private String colExecutCompany;
        private String colPlotIntroduce;
        private String colMovieIntro;
        private String colInveCompany;
        private String colStartTime;
        private String colStopTime;
        /**
         * Typed Object here, as in JoinPerFormWorksData, but String in UserPagesInfoData's
         * RunForsBean, so code moving values between these records has to convert them.
         */
        private Object creationTime;
        private Object creationName;
        private int colPassed;

        public String getColId() {
            return colId;
        }

        public void setColId(String colId) {
            this.colId = colId;
        }

        public String getColLogo() {
            return colLogo;
        }

        public void setColLogo(String colLogo) {
            this.colLogo = colLogo;
        }

        public String getColName() {
            return colName;
        }

        public void setColName(String colName) {
            this.colName = colName;
        }

        public String getColDirname() {
            return colDirname;
        }

        public void setColDirname(String colDirname) {
            this.colDirname = colDirname;
        }

        public String getColWriname() {
            return colWriname;
        }

        public void setColWriname(String colWriname) {
            this.colWriname = colWriname;
        }

        public String getColType() {
            return colType;
        }

        public void setColType(String colType) {
            this.colType = colType;
        }

        public String getColTakAddress() {
            return colTakAddress;
        }

        public void setColTakAddress(String colTakAddress) {
            this.colTakAddress = colTakAddress;
        }

        public String getColFilmCompany() {
            return colFilmCompany;
        }

        public void setColFilmCompany(String colFilmCompany) {
            this.colFilmCompany = colFilmCompany;
        }

        public String getColExecutCompany() {
            return colExecutCompany;
        }

        public void setColExecutCompany(String colExecutCompany) {
            this.colExecutCompany = colExecutCompany;
        }

        public String getColPlotIntroduce() {
            return colPlotIntroduce;
        }

        public void setColPlotIntroduce(String colPlotIntroduce) {
            this.colPlotIntroduce = colPlotIntroduce;
        }

        public String getColMovieIntro() {
            return colMovieIntro;
        }

        public void setColMovieIntro(String colMovieIntro) {
            this.colMovieIntro = colMovieIntro;
        }

        public String getColInveCompany() {
            return colInveCompany;
        }

        public void setColInveCompany(String colInveCompany) {
            this.colInveCompany = colInveCompany;
        }

        public String getColStartTime() {
            return colStartTime;
        }

        public void setColStartTime(String colStartTime) {
            this.colStartTime = colStartTime;
        }

        public String getColStopTime() {
            return colStopTime;
        }

        public void setColStopTime(String colStopTime) {
            this.colStopTime = colStopTime;
        }

        public Object getCreationTime() {
            return creationTime;
        }

        public void setCreationTime(Object creationTime) {
            this.creationTime = creationTime;
        }

        public Object getCreationName() {
            return creationName;
        }

        public void setCreationName(Object creationName) {
            this.creationName = creationName;
        }

        public int getColPassed() {
            return colPassed;
        }

        public void setColPassed(int colPassed) {
            this.colPassed = colPassed;
        }

        /**
         * Declared among the methods rather than with the other fields, but it is an ordinary
         * instance field like the rest and starts null.
         */
        private String recFigName;

        public String getRecFigName() {
            return recFigName;
        }

        public void setRecFigName(String recFigName) {
            this.recFigName = recFigName;
        }

        /**
         * The accessor spells the name EId while the field is eId; under JavaBeans naming rules a
         * property read from getEId is named EId, not eId.
         */
        public String getEId() {
            return eId;
        }

        public void setEId(String eId) {
            this.eId = eId;
        }

        public String getPloId() {
            return ploId;
        }

        public void setPloId(String ploId) {
            this.ploId = ploId;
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
    }
}
