/*
 * Holds a status string, a message string and a list of ResultBean entries. Each entry describes
 * one film, plot and role, with two vote counts, a close date and ids. All members are plain
 * fields behind getters and setters, with no parsing, validation or copying.
 */
package com.seldevo.stardream.mvp.mine.data;

import java.util.List;

public class MineVoteData {

    private String status;
    private String message;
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
     * Returns the stored list reference, or null if setResult was never called.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String eleId;
        private String filmPictureUrl;
        private String filmName;
        private String plotName;
        private String roleName;
        /**
         * These are two separate counts: this field is reached through getGetVotes and
         * setGetVotes, while getVotes and setVotes reach the votes field below, so the names are
         * easy to mix up.
         */
        private int getVotes;
        private int votes;
        /**
         * Kept as a raw string; nothing here parses it or compares it with the current date.
         */
        private String closeDate;
        private String uId;
        private String ploId;
        public String getEleId() {
            return eleId;
        }

        public void setEleId(String eleId) {
            this.eleId = eleId;
        }

        /**
         * The ploId accessors sit here although the field is declared last; the order has no
         * effect on behaviour.
         */
        public String getPloId() {
            return ploId;
        }

        public void setPloId(String ploId) {
            this.ploId = ploId;
        }

        public String getFilmPictureUrl() {
            return filmPictureUrl;
        }

        public void setFilmPictureUrl(String filmPictureUrl) {
            this.filmPictureUrl = filmPictureUrl;
        }

        public String getFilmName() {
            return filmName;
        }

        public void setFilmName(String filmName) {
            this.filmName = filmName;
        }

        public String getPlotName() {
            return plotName;
        }

        public void setPlotName(String plotName) {
            this.plotName = plotName;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public int getGetVotes() {
            return getVotes;
        }

        public void setGetVotes(int getVotes) {
            this.getVotes = getVotes;
        }

        /**
         * Returns votes, not the getVotes field; both ints read 0 when never set.
         */
        public int getVotes() {
            return votes;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }

        public String getCloseDate() {
            return closeDate;
        }

        public void setCloseDate(String closeDate) {
            this.closeDate = closeDate;
        }

        public String getUId() {
            return uId;
        }

        public void setUId(String uId) {
            this.uId = uId;
        }
    }
}
