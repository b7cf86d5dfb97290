/*
 * Holds a status string, a message string and a list of ResultBean entries. Each entry is a flat
 * set of col-prefixed text fields plus ids and a few loosely typed values. Every member is a plain
 * field with a getter and setter, and nothing is parsed, checked or copied, so values come back
 * exactly as they were set.
 */
package com.seldevo.stardream.mvp.mine.data;

import java.util.List;

public class MineEnrollData {

    private String status;
    private String message;
    /**
     * Stays null until setResult is called, so getResult returns null for an instance whose list
     * was never set.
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

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static, so entries can be created without an outer MineEnrollData instance.
     */
    public static class ResultBean {

        /**
         * Every String field here is null until its setter runs.
         */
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
        /**
         * Start and stop times are kept as raw strings; no date parsing or ordering check is done
         * here.
         */
        private String colStartTime;
        private String colStopTime;
        /**
         * Typed Object, so these two hold whatever value is assigned, with no conversion, and a
         * caller casting them has to check the runtime type first.
         */
        private Object creationTime;
        private Object creationName;
        /**
         * A primitive int, so it reads 0 when never set, and an unset value cannot be told apart
         * from an explicit 0.
         */
        private int colPassed;
        private String recFigName;
        /**
         * The accessor names capitalise the leading lowercase letter, so eId maps to getEId and
         * setEId, and uId to getUId and setUId.
         */
        private String eId;
        private String ploId;
        private String uId;

        public String getColId() {
            return colId;
        }

        /**
         * Stores the value as given; null and empty strings are both accepted.
         */
        public void setColId(String colId) {
            this.colId = colId;
        }

        public String getColLogo() {
            return colLogo;
        }

        public void setColLogo(String colLogo) {
            this.colLogo = colLogo;
        }

        /**
         * A plain getter that returns null when no name was set.
         */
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

        /**
         * Returns the stored object unchanged; its type is whatever the last setCreationTime call
         * passed in.
         */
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

        /**
         * Accepts any int, negatives included; no range is enforced.
         */
        public void setColPassed(int colPassed) {
            this.colPassed = colPassed;
        }

        public String getRecFigName() {
            return recFigName;
        }

        public void setRecFigName(String recFigName) {
            this.recFigName = recFigName;
        }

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

        /**
         * Returns null if setUId was never called.
         */
        public String getUId() {
            return uId;
        }

        public void setUId(String uId) {
            this.uId = uId;
        }
    }
}
