/*
 * Models a reply made of a status string, a message string and a list of ResultBean records. Each
 * record carries the col-prefixed text fields, two untyped creation fields, an int colPassed and
 * recFigName. Every member is a private field behind a plain getter and setter, with no
 * validation, defaults beyond Java's own, or derived values, so the object holds exactly what was
 * last set. The record fields match the col set in UserCampaignData.ResultBean, which adds its own
 * identifier and vote fields.
 */
package com.seldevo.stardream.mvp.user.data;

import java.util.List;

public class JoinPerFormWorksData {

    private String status;
    private String message;
    /**
     * Null until setResult is called; callers must handle an absent list separately from an empty
     * one.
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
     * Returns the stored list itself, so changes a caller makes to it are seen by every later
     * reader of this object.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested, so instances are created on their own without an outer JoinPerFormWorksData;
     * each one describes a single entry of the result list.
     */
    public static class ResultBean {

        /**
         * All col text fields, including the start and stop times, are plain Strings with no
         * parsing, so any format checks belong to the code that reads them.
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
        private String colStartTime;
        private String colStopTime;
        /**
         * Declared as Object, unlike the String col fields, so whatever value is assigned is kept
         * as-is and readers must test its type before casting.
         */
        private Object creationTime;
        private Object creationName;
        /**
         * A primitive int, so an unset value reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int colPassed;
        private String recFigName;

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

        public String getRecFigName() {
            return recFigName;
        }

        public void setRecFigName(String recFigName) {
            this.recFigName = recFigName;
        }
    }
}
