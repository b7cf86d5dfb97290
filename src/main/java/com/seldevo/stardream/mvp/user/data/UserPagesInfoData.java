/*
 * Models a user page reply: a status string, a message string and one ResultBean holding profile
 * fields, counters and four lists of nested records. Every class here implements Serializable and
 * only stores values through getters and setters, with no validation, copying or computed fields,
 * so each field reads null or 0 until set. The nested ListBean, VoteDataVOSBean and RunForsBean
 * classes each describe one element of the matching list in ResultBean. RunForsBean repeats the
 * campaign fields found in UserCampaignData.ResultBean, with its creation fields typed as String.
 */
package com.seldevo.stardream.mvp.user.data;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so the whole reply can be written as one object graph, which works only if every
 * object reachable from its fields is serializable too. No serialVersionUID is declared in any of
 * these classes, so the runtime derives one from each class's shape, and any field or method
 * change makes earlier serialized copies fail to load.
 */
public class UserPagesInfoData  implements Serializable  {

    private String status;
    /**
     * A single ResultBean, not a list as in the sibling reply classes; it is null until setResult
     * runs.
     */
    private ResultBean result;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored ResultBean itself, so a caller that edits it edits this reply's result.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Describes one user's page: profile text, image addresses, counters, flags and four lists.
     * Being static nested, it holds no hidden reference to an outer UserPagesInfoData, so it can
     * be created or serialized alone.
     */
    public static class ResultBean implements Serializable {

        private String userId;
        private String nickName;
        private String labelContent;
        /**
         * headUrl and backPict are kept as raw strings; nothing here checks that they are
         * well-formed addresses.
         */
        private String headUrl;
        /**
         * elePlotVideoUrl and realname are typed Object; for serialization to succeed, whatever is
         * assigned to them must itself be serializable, or writing the object throws
         * NotSerializableException.
         */
        private Object elePlotVideoUrl;
        private String backPict;
        /**
         * fansNum, followNum and certification, like starMoney and ifConcern below, are primitive
         * ints, so each reads 0 when never set and a missing value cannot be told from a real 0.
         */
        private int fansNum;
        private int followNum;
        private int certification;
        private Object realname;
        private String mobile;
        private int starMoney;
        private int ifConcern;
        /**
         * A second status field, separate from the outer reply's status; setting one never changes
         * the other.
         */
        private String status;
        /**
         * Not transient, so it is written out with the rest of the object whenever this bean is
         * serialized.
         */
        private String accessToken;
        /**
         * The four list fields start null, and their setters store the given list reference
         * without copying, so the bean and the caller share one list.
         */
        private List<ListBean> list;
        private List<VoteDataVOSBean> voteDataVOS;
        /**
         * Kept separately from labelContent; nothing in this class keeps the single string and
         * this list consistent with each other.
         */
        private List<String> labelContentS;
        private List<RunForsBean> runFors;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public Object getElePlotVideoUrl() {
            return elePlotVideoUrl;
        }

        public void setElePlotVideoUrl(Object elePlotVideoUrl) {
            this.elePlotVideoUrl = elePlotVideoUrl;
        }

        public String getBackPict() {
            return backPict;
        }

        public void setBackPict(String backPict) {
            this.backPict = backPict;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public int getCertification() {
            return certification;
        }

        public void setCertification(int certification) {
            this.certification = certification;
        }

        /**
         * Returns Object, so callers must check the runtime type before treating it as text.
         */
        public Object getRealname() {
            return realname;
        }

        public void setRealname(Object realname) {
            this.realname = realname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getStarMoney() {
            return starMoney;
        }

        public void setStarMoney(int starMoney) {
            this.starMoney = starMoney;
        }

        public int getIfConcern() {
            return ifConcern;
        }

        public void setIfConcern(int ifConcern) {
            this.ifConcern = ifConcern;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        /**
         * Returns the stored list itself; adding or removing items through it changes this bean's
         * contents.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<VoteDataVOSBean> getVoteDataVOS() {
            return voteDataVOS;
        }

        public void setVoteDataVOS(List<VoteDataVOSBean> voteDataVOS) {
            this.voteDataVOS = voteDataVOS;
        }

        public List<String> getLabelContentS() {
            return labelContentS;
        }

        public void setLabelContentS(List<String> labelContentS) {
            this.labelContentS = labelContentS;
        }

        public List<RunForsBean> getRunFors() {
            return runFors;
        }

        public void setRunFors(List<RunForsBean> runFors) {
            this.runFors = runFors;
        }

        /**
         * One entry of the list field, holding text values only; all seven fields start null and
         * are set independently.
         */
        public static class ListBean implements Serializable {

            private String phoId;
            private String phoName;
            private String phoRoleName;
            /**
             * The spelling cerationTime is shared by the field and its accessors, so renaming it
             * means changing all three together.
             */
            private String cerationTime;
            /**
             * This userId is independent of ResultBean.userId; no values are copied between the
             * two classes.
             */
            private String userId;
            private String userVideosImg;
            private String directorName;

            public String getPhoId() {
                return phoId;
            }

            public void setPhoId(String phoId) {
                this.phoId = phoId;
            }

            public String getPhoName() {
                return phoName;
            }

            public void setPhoName(String phoName) {
                this.phoName = phoName;
            }

            public String getPhoRoleName() {
                return phoRoleName;
            }

            public void setPhoRoleName(String phoRoleName) {
                this.phoRoleName = phoRoleName;
            }

            public String getCerationTime() {
                return cerationTime;
            }

            public void setCerationTime(String cerationTime) {
                this.cerationTime = cerationTime;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserVideosImg() {
                return userVideosImg;
            }

            public void setUserVideosImg(String userVideosImg) {
                this.userVideosImg = userVideosImg;
            }

            public String getDirectorName() {
                return directorName;
            }

            public void setDirectorName(String directorName) {
                this.directorName = directorName;
            }
        }

        /**
         * One entry of voteDataVOS: two display strings, an id and an int voteNum that reads 0
         * until set.
         */
        public static class VoteDataVOSBean implements Serializable {

            private String headImgUrl;
            private String nickName;
            /**
             * Spelled uid here, so its accessors are getUid and setUid, unlike the uId field with
             * getUId in RunForsBean.
             */
            private String uid;
            private int voteNum;

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getVoteNum() {
                return voteNum;
            }

            public void setVoteNum(int voteNum) {
                this.voteNum = voteNum;
            }
        }

        /**
         * One entry of runFors, with the same fields as UserCampaignData.ResultBean but declared
         * as a separate, serializable class, so values must be copied field by field to move
         * between the two.
         */
        public static class RunForsBean implements Serializable {

            private String eId;
            private String ploId;
            private String uId;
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
             * Unlike the Object-typed creation fields in the other record classes, these two are
             * Strings, so reading them needs no cast but assigning a non-String value will not
             * compile.
             */
            private String creationTime;
            private String creationName;
            /**
             * colPassed and getVotes are primitive ints and read 0 until set.
             */
            private int colPassed;
            private String recFigName;

            /**
             * Accessors here are ordered alphabetically rather than by field order; each still
             * reads or writes only its own field.
             */
            public String getColDirname() {
                return colDirname;
            }

            public void setColDirname(String colDirname) {
                this.colDirname = colDirname;
            }

            public String getColExecutCompany() {
                return colExecutCompany;
            }

            public void setColExecutCompany(String colExecutCompany) {
                this.colExecutCompany = colExecutCompany;
            }

            public String getColFilmCompany() {
                return colFilmCompany;
            }

            public void setColFilmCompany(String colFilmCompany) {
                this.colFilmCompany = colFilmCompany;
            }

            public String getColId() {
                return colId;
            }

            public void setColId(String colId) {
                this.colId = colId;
            }

            public String getColInveCompany() {
                return colInveCompany;
            }

            public void setColInveCompany(String colInveCompany) {
                this.colInveCompany = colInveCompany;
            }

            public String getColLogo() {
                return colLogo;
            }

            public void setColLogo(String colLogo) {
                this.colLogo = colLogo;
            }

            public String getColMovieIntro() {
                return colMovieIntro;
            }

            public void setColMovieIntro(String colMovieIntro) {
                this.colMovieIntro = colMovieIntro;
            }

            public String getColName() {
                return colName;
            }

            public void setColName(String colName) {
                this.colName = colName;
            }

            public int getColPassed() {
                return colPassed;
            }

            public void setColPassed(int colPassed) {
                this.colPassed = colPassed;
            }

            public String getColPlotIntroduce() {
                return colPlotIntroduce;
            }

            public void setColPlotIntroduce(String colPlotIntroduce) {
                this.colPlotIntroduce = colPlotIntroduce;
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

            public String getColTakAddress() {
                return colTakAddress;
            }

            public void setColTakAddress(String colTakAddress) {
                this.colTakAddress = colTakAddress;
            }

            public String getColType() {
                return colType;
            }

            public void setColType(String colType) {
                this.colType = colType;
            }

            public String getColWriname() {
                return colWriname;
            }

            public void setColWriname(String colWriname) {
                this.colWriname = colWriname;
            }

            public String getCreationName() {
                return creationName;
            }

            public void setCreationName(String creationName) {
                this.creationName = creationName;
            }

            public String getCreationTime() {
                return creationTime;
            }

            public void setCreationTime(String creationTime) {
                this.creationTime = creationTime;
            }

            /**
             * getEId and getUId follow the same capitalized spelling as in
             * UserCampaignData.ResultBean.
             */
            public String getEId() {
                return eId;
            }

            public void setEId(String eId) {
                this.eId = eId;
            }

            /**
             * Named getGetVotes because the field is getVotes; it returns the stored int
             * unchanged.
             */
            public int getGetVotes() {
                return getVotes;
            }

            public void setGetVotes(int getVotes) {
                this.getVotes = getVotes;
            }

            public String getPloId() {
                return ploId;
            }

            public void setPloId(String ploId) {
                this.ploId = ploId;
            }

            public String getRecFigName() {
                return recFigName;
            }

            public void setRecFigName(String recFigName) {
                this.recFigName = recFigName;
            }

            public String getUId() {
                return uId;
            }

            public void setUId(String uId) {
                this.uId = uId;
            }
        }
    }
}
